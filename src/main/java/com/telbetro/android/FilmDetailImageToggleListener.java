/*
 * Callback that shows or hides the title bar and the bottom toolbar together.
 */
package com.telbetro.android;

import android.view.View;

import com.zenvivel.views.PullCallback;

/**
 * 
 * 切换标题栏和工具栏监听器
 * 
 */
class FilmDetailImageToggleListener implements PullCallback{
	
	final FilmDetailImageActivity.ImagePagerAdapter adapter;
	
	FilmDetailImageToggleListener(final FilmDetailImageActivity.ImagePagerAdapter adapter){
		this.adapter=adapter;
		
	}
	
	@Override
	public void onTrigger() {
		// Only the title bar's visibility is checked. INVISIBLE makes both bars visible, and any
		// other state, GONE included, makes both INVISIBLE, so the two bars end up in the same
		// state.
		if(adapter.activity.titleLayout.getVisibility()==View.INVISIBLE){
			adapter.activity.titleLayout.setVisibility(View.VISIBLE);
			adapter.activity.bottomLayout.setVisibility(View.VISIBLE);
		}else{
			adapter.activity.titleLayout.setVisibility(View.INVISIBLE);
			adapter.activity.bottomLayout.setVisibility(View.INVISIBLE);
		}
	}

}
