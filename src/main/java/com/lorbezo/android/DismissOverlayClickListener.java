package com.lorbezo.android;

import android.view.View;

class DismissOverlayClickListener implements View.OnClickListener{
	final ShowOverlayClickListener outer;
	 DismissOverlayClickListener(ShowOverlayClickListener div){
		outer =div;
	}	
	@Override
	public void onClick(View v) {
		outer.activity.windowManager.removeView(outer.activity.overlayView);
		outer.activity.overlayView = null;
		outer.activity.windowManager = null;

	}
}
