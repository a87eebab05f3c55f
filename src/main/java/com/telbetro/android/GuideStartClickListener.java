/*
 * Start button on the guide popup: it dismisses the popup, opens MainActivity and finishes the
 * guide activity, so Back does not return to the guide.
 */
package com.telbetro.android;

import android.content.Intent;
import android.view.View;

class GuideStartClickListener implements View.OnClickListener{

	final GuideActivity activity;
	
	GuideStartClickListener(final GuideActivity activity){
		this.activity=activity;
		
	}
	
	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		Intent intent=new Intent(activity,MainActivity.class);
 		activity.startActivity(intent);
 		activity.finish();
	}

}
