/*
 * Click handler that shows a loading dialog over the parent activity and calls prepareLoad on the
 * forum activity. It starts the top-data load only when a network is available.
 */
package com.telbetro.android;

import android.view.View;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.DialogUtil;

class ForumRefreshListener implements View.OnClickListener {
    final BBSHomeHandler owner;

    ForumRefreshListener(BBSHomeHandler bbsHomeHandler) {
        super();
        this.owner = bbsHomeHandler;
    }
    /**
	 * 刷新控件
	 */
	 public void onClick(View v)
	   {
		   owner.activity.progressDialog = DialogUtil.showProgressDialog(owner.activity.getParent(), null,"\u6570\u636e\u52a0\u8f7d\u4e2d....", false,true);
		   owner.activity.prepareLoad();
		   // prepareLoad runs whether or not a network is found; only the load call depends on the
		   // check.
		   if(AppUtils.isNetworkAvailable(owner.activity)){
			   owner.activity.loadTopDataInThread(new BbsRetryHandler(this));
		   }	   
	   }
}
