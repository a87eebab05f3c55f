/*
 * Handles two signals for the news list screen: -1 marks its data as loaded and 10 refreshes the
 * top image; other codes are ignored.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

class NewsHappyHandler extends Handler {
	final NewsHappyActivity activity;

	NewsHappyHandler(NewsHappyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
			case -1:
				if(!activity.dataLoaded){
					activity.dataLoaded = true;
				}
				
				break;
			case 10:
				activity.updateTopImage();
				break;
			default:
				break;
		}
	}
}
