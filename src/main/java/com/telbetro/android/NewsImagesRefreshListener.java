/*
 * Posts message code 131, which NewsImagesHandler treats as a list reload, to the static
 * uiHandler. Nothing is sent while uiHandler is null.
 */
package com.telbetro.android;

import android.os.Message;
import android.view.View;

class NewsImagesRefreshListener implements View.OnClickListener {
	final NewsImagesActivity activity;
	NewsImagesRefreshListener(NewsImagesActivity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
        Message msg= Message.obtain();
        msg.what= 131;
        if(NewsImagesActivity.uiHandler!=null)
        NewsImagesActivity.uiHandler.sendMessage(msg);
    }
}
