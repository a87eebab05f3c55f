/*
 * On any message, scrolls the activity's top pager to the activity's currentPage; the message's
 * contents are not read.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 影博首页Handler
 * 
 */
class BbsPagerHandler extends Handler{
	
	final BBSHomeActivity activity;
	
	BbsPagerHandler(final BBSHomeActivity activity){
		this.activity=activity;
		
	}

	@Override
    public void handleMessage(Message msg) {
    		activity.topPager.setCurrentItem(activity.currentPage);
    }
	
}
