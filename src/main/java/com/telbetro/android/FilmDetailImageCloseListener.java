/*
 * Click listener that closes the image viewer by finishing its activity, whichever view was
 * clicked.
 */
package com.telbetro.android;

import android.view.View;

/**
 * 
 * 关闭按钮监听器
 * 
 */
class FilmDetailImageCloseListener implements View.OnClickListener {
	
	final FilmDetailImageActivity activity;
	
	FilmDetailImageCloseListener(final FilmDetailImageActivity activity){
		this.activity=activity;
		
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
