/*
 * Reports page load progress of the payment web view through the activity's progressDialog, with a
 * loading title until progress reaches 100, then the app name.
 */
package com.ralrano.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebAlipayChromeClient extends WebChromeClient {
	 final WebAlipayActivity activity;
    
	 WebAlipayChromeClient(WebAlipayActivity activity){
		this.activity=activity;
	 }
    @Override
    public void onProgressChanged(WebView view, int progress) {             
        activity.progressDialog.setTitle("Loading...");
        // Progress arrives as 0 to 100 and is scaled by 100, e.g. 45 becomes 4500.
        activity.progressDialog.setProgress(progress*100);
        if (progress == 100) {
        	activity.progressDialog.setTitle(R.string.app_name);
        }
    }
}
