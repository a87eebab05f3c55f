/*
 * Does nothing while shareText is null or empty. Otherwise it initialises ShareSDK and opens the
 * share dialog with the text, the current page's image URL and the article URL built from
 * threadId.
 */
package com.telbetro.android;

import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.zenvivel.common.AppUtils;

class NewsImageShareListener implements View.OnClickListener {
	final NewsImageDetailActivity activity;
	NewsImageShareListener(NewsImageDetailActivity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
        if(activity.shareText==null){
            return;
        }
        if(activity.shareText.equals("")){
            return;
        }
        ShareSDK.initSDK(activity);
        activity.showShareDialog(false,null, activity.shareText, activity.imageUrls.get(activity.imageTotal), AppUtils.getArticleUrl(activity.threadId));
    }
}
