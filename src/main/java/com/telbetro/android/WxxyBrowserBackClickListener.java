/*
 * Back button for WxxyBrowserActivity: it steps back in the web view's history while it can, and
 * closes the activity once there is no page to go back to.
 */
package com.telbetro.android;

import android.view.View;

class WxxyBrowserBackClickListener implements View.OnClickListener {
	final WxxyBrowserActivity activity;

	WxxyBrowserBackClickListener(WxxyBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
