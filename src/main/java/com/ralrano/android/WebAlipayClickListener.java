/*
 * On click asks the activity to query the payment result, with a new WebAlipayResultHandler
 * receiving the answer.
 */
package com.ralrano.android;

import android.view.View;

class WebAlipayClickListener implements View.OnClickListener {
	final WebAlipayActivity activity;
	
	WebAlipayClickListener(WebAlipayActivity activity){
		this.activity=activity;
	}
	 @Override
     public void onClick(View v) { 
         activity.queryPayResult(new WebAlipayResultHandler(this)); 
     }
}
