/*
 * Initialises ShareSDK and opens the share dialog with the share text and the URL of the image now
 * shown.
 */
package com.telbetro.android;

import android.view.View;

import cn.sharesdk.framework.ShareSDK;

/**
 * 
 * 影博图片分享监听器
 * 
 */
class FilmImageShareListener implements View.OnClickListener{
	
	final FilmImageActivity activity;
	
	FilmImageShareListener(final FilmImageActivity activity){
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
