/*
 * Retry handler placed on the no-data layout after a load error. It logs and reloads the exact URL
 * that failed, then sets loadSuccess true so the next finished page hides the no-data layout.
 */
package com.telbetro.android;

import android.view.View;

import com.zenvivel.common.DialogUtil;

class RetryLoadClickListener implements View.OnClickListener {

    final WebTripViewClient client;
    private final String url;

    RetryLoadClickListener(WebTripViewClient webTripViewClient, String failingUrl) {
        client = webTripViewClient;
        url = failingUrl;
    }

    @Override
    public void onClick(View view) {

        DialogUtil.logMessage("ddd...", "=============" + url);

        client.activity.webView.loadUrl(url);
        client.activity.loadSuccess = true;
    }
}
