/*
 * Applies the film detail load result on the main thread. Code 515 reveals the scroll view, fills
 * the fields and loads the film image. That image uses the default image for stub, empty and
 * failed loads and is cached in memory and on disc. Code -1 shows a network-failure toast and
 * closes the screen.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvivel.common.AppUtils;

class FilmDetailMessageHandler extends Handler {
    final FilmDetailActivity activity;
	
	FilmDetailMessageHandler(FilmDetailActivity activity){
	  this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 515:
			activity.dismissProgressDialog();
			activity.scrollView.setVisibility(View.VISIBLE);
			activity.fillDetails();
			activity.displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_wxxy_img)
					.showImageForEmptyUri(R.drawable.default_wxxy_img).showImageOnFail(R.drawable.default_wxxy_img)
					.cacheInMemory(true).cacheOnDisc(true)
					.build();
				FilmDetailActivity.imageLoader.displayImage(activity.filmDetail.getImageUrl(),activity.filmImage,activity.displayOptions);
		    
			break;
		case -1:
			activity.dismissProgressDialog();
			AppUtils.showToast(activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);
			activity.finish();
			break;
		}
}

}
