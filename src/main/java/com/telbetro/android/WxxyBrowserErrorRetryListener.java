/*
 * Retry action for the browser's error layout. It reloads the URL that failed and sets firstLoad
 * back to true, so the page-finished callback can hide the error layout again.
 */
package com.telbetro.android;

import android.view.View;

class WxxyBrowserErrorRetryListener implements View.OnClickListener {
	final WxxyBrowserWebViewClient client;
	private final String failingUrl;

	WxxyBrowserErrorRetryListener(WxxyBrowserWebViewClient client,
			String failingUrl) {
		this.client = client;
		this.failingUrl = failingUrl;
	}

	@Override
	public void onClick(View v) {
		client.activity.webView.loadUrl(failingUrl);
		client.activity.firstLoad = true;
	}
}
