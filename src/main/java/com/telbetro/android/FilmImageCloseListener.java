/*
 * Click listener that closes the zoomable image viewer by finishing its activity.
 */
package com.telbetro.android;

import android.view.View;

/**
 * 
 * 关闭按钮监听器
 * 
 */
class FilmImageCloseListener implements View.OnClickListener{
	
	final FilmImageActivity activity;
	
	FilmImageCloseListener(final FilmImageActivity activity){
		this.activity=activity;
		
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
