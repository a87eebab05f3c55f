/*
 * Shows web view load progress in the activity's title and progress indicator.
 */
package com.telbetro.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WxxyBrowserChromeClient extends WebChromeClient {
	final WxxyBrowserActivity activity;

	WxxyBrowserChromeClient(WxxyBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		activity.self.setTitle("Loading...");
		// Scales the 0 to 100 progress by 100, so 45 becomes 4500.
		activity.self.setProgress(progress * 100);
		// The loading title stays until progress reaches exactly 100, when the app name replaces
		// it.
		if (progress == 100) {
			activity.self.setTitle(R.string.app_name);
		}

	}

	/**
	 * 重载显示Title
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
