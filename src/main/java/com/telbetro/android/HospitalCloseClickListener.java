/*
 * Click listener that closes the hospital screen by finishing its activity.
 */
package com.telbetro.android;

import android.view.View;

class HospitalCloseClickListener implements View.OnClickListener{
	
	final HospitalActivity activity;
	
	HospitalCloseClickListener(final HospitalActivity activity){
		this.activity=activity;
		
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
