/*
 * Click handler that reloads the activity's wapUrl in its web view and sets loadSuccess back to
 * true, so onPageFinished can hide the no-data layout.
 */
package com.telbetro.android;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final WebTripViewClient client;

    ReloadClickListener(WebTripViewClient webTripViewClient) {
        client = webTripViewClient;
    }

    @Override
    public void onClick(View view) {
        client.activity.webView.loadUrl(client.activity.wapUrl);
        client.activity.loadSuccess = true;
    }
}
