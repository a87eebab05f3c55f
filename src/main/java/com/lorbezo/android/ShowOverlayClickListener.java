package com.lorbezo.android;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

class ShowOverlayClickListener implements View.OnClickListener{
	final MainActivity activity;
	 ShowOverlayClickListener(MainActivity activity2){
		activity=activity2;
	}
	@Override
	public void onClick(View v) {
	    activity.windowManager = (WindowManager) activity.getApplicationContext()
	            .getSystemService(Context.WINDOW_SERVICE);
	    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	    params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
	    params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
	    params.format = PixelFormat.RGBA_8888;
	    activity.floatingView = LayoutInflater.from(activity.getApplicationContext()).inflate(com.telbetro.android.R.layout.dialog,
	            null);
	    final View overlayButton = activity.floatingView.findViewById(R.id.codeButton);
	    overlayButton.setOnClickListener(new DismissOverlayClickListener(this));
	    activity.windowManager.addView(activity.floatingView, params);
	}	
}
