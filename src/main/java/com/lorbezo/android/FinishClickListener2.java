package com.lorbezo.android;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener{
	final MainActivity activity;
	 FinishClickListener2(MainActivity activity2){
		activity=activity2;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
