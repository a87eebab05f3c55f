package com.lorbezo.android;

import android.view.View;

class DismissOverlayClickListener implements View.OnClickListener{
	final ShowOverlayClickListener outer;
	 DismissOverlayClickListener(ShowOverlayClickListener div){
		outer =div;
	}	
	@Override
	public void onClick(View v) {
		outer.activity.windowManager.removeView(outer.activity.floatingView);
		outer.activity.floatingView = null;
		outer.activity.windowManager = null;

	}
}
