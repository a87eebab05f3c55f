/*
 * Mirrors the host web screen's page-load progress into its activity's title and progress bar, and
 * copies each received page title into the host's title view.
 */
package com.telbetro.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenvivel.common.DialogUtil;

/**
 * 网页加载进度
 */
class BmfwChromeClient extends WebChromeClient {
	
	final WebBmfwActivity host;
	
	BmfwChromeClient(WebBmfwActivity host) {
		this.host = host;
	}
	
    @Override
    public void onProgressChanged(WebView view, int progress) {
    	this.host.activity.setTitle("Loading...");
    	// Activity progress runs from 0 to 10000, so the WebView's 0 to 100 value is scaled, and
    	// 45 becomes 4500; at 100 the app name replaces the loading title.
    	this.host.activity.setProgress(progress * 100);
        if (progress == 100) {
        	this.host.activity.setTitle(R.string.app_name);
        }
    }
    
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        DialogUtil.logMessage("title...", "the bmfw title=== "+title+""+this.host.titleView.getText());
        this.host.titleView.setText(title);
    }
}
