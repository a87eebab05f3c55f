/*
 * Positive-button handler of a confirmation dialog belonging to CompanyYanzClickListener. It shows
 * a waiting dialog and starts a LoginTask on the owner's activity with the single argument "yanz".
 */
package com.ralrano.android;

import android.content.DialogInterface;

import com.ralrano.android.util.CommonUtils;

class YanzConfirmListener implements DialogInterface.OnClickListener {
	final CompanyYanzClickListener owner;
	
	 YanzConfirmListener(CompanyYanzClickListener owner){
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
          owner.activity.progressDialog = CommonUtils.showProgressDialog(owner.activity, null, "正在验证，请稍等...", false, true);
          owner.activity.loginTask = owner.activity.new LoginTask();
          owner.activity.loginTask.execute(new String[] {"yanz"});	      
	}

}
