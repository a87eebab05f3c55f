/*
 * Initialises ShareSDK and opens the share dialog with the activity's share text and the URL of
 * the image now shown.
 */
package com.telbetro.android;

import android.view.View;

import cn.sharesdk.framework.ShareSDK;

/**
 * 
 * 分享按钮监听器
 * 
 */
class FilmDetailImageShareListener implements View.OnClickListener {
	
	final FilmDetailImageActivity activity;
	
	FilmDetailImageShareListener(final FilmDetailImageActivity activity){
		this.activity=activity;
		
	}
	
	@Override
	public void onClick(View v) {
			// With null or empty share text the click does nothing.
			if(activity.shareContent==null || activity.shareContent.equals("")){return;}
			ShareSDK.initSDK(activity);
			activity.showShareDialog(false, null,activity.shareContent,(String) activity.imageUrls.get(activity.currentPage), null);
	}

}
