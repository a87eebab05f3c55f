/*
 * Keeps every link the payment page follows inside the same WebView by loading the URL itself and
 * returning true, so the link is not handed to another app.
 */
package com.ralrano.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebAlipayViewClient extends WebViewClient {
	final WebAlipayActivity activity;
	WebAlipayViewClient(WebAlipayActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
}
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}

}
