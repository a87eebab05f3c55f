/*
 * Tapping a still in the film detail list opens FilmImageActivity with the whole stills
 * collection, the tapped position as the starting image and the share text, each passed as an
 * intent extra.
 */
package com.telbetro.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 
 * 图片列表项点击监听器
 * 
 */
class FilmDetailItemClickListener implements AdapterView.OnItemClickListener {
	
	final FilmDetailActivity activity;
	
	FilmDetailItemClickListener(final FilmDetailActivity activity){
		this.activity=activity;
		
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		 Intent intent = new Intent(activity, FilmImageActivity.class);
	     intent.putExtra("com.zenvivel.universalimageloader.IMAGES", activity.stills);
	     // The raw list position is passed unchanged as the index of the image to open first.
	     intent.putExtra("com.zenvivel.universalimageloader.IMAGE_POSITION", position);
	     intent.putExtra("shareContent", activity.shareText);
	     activity.startActivity(intent);
	}

}
