/*
 * When run, clears the activity's scaling flag through the ScaleHandler, so the touch listener
 * feeds gestures and the pager again.
 */
package com.telbetro.android;

/**
 * 
 * 缩放结束后重置缩放标志
 * 
 */
class FilmImageUnlockRunnable implements Runnable{
	
	final FilmImageActivity.ScaleHandler owner;
	
	FilmImageUnlockRunnable(final FilmImageActivity.ScaleHandler owner){
		this.owner=owner;
		
	}
	
	@Override
	public void run() {
		owner.activity.scaling=false;
	}

}
