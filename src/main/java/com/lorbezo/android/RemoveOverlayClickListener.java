package com.lorbezo.android;

import android.view.View;

class RemoveOverlayClickListener implements View.OnClickListener{
	final MainActivity activity;
	 RemoveOverlayClickListener(MainActivity activity2){
		activity=activity2;
	}
	@Override
	public void onClick(View v) {

	    if (activity.windowManager != null && activity.floatingView != null) {
	    	activity.windowManager.removeView(activity.floatingView);
	    	activity.floatingView = null;
	    	activity.windowManager = null;
	    }
	}
	
}
