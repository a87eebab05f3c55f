/*
 * Handles messages for the image news list on the UI thread. Code 131 starts a list load whose
 * result goes to a NewsImagesListHandler. Code 504 closes the progress dialog and toasts a network
 * failure. Other codes are ignored.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;

class NewsImagesHandler extends Handler {
	final NewsImagesActivity activity;
	NewsImagesHandler(NewsImagesActivity activity){
		this.activity = activity;
	}
	public void handleMessage(Message msg) {
        switch(msg.what){
        case 131:
        	activity.	loadNewsList(new NewsImagesListHandler(this));
            break;
        case 504:
        	activity.	dismissProgressDialog();
            try {
				AppUtils.showToast(activity.getActivity(),"通信失败,请检查网络!",Toast.LENGTH_LONG);
			} catch (Exception e) {}
            break;
        default:
        }
    }
}
