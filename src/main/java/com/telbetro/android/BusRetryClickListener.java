/*
 * Retry handler created by BusWebViewClient.onReceivedError with the failing URL. A click reloads
 * that URL and resets loadSuccess to true.
 */
package com.telbetro.android;

import android.view.View;

class BusRetryClickListener implements View.OnClickListener {
    private final String url;
    final BusWebViewClient owner;

    BusRetryClickListener(BusWebViewClient busWebViewClient, String s) {
        owner = busWebViewClient;
        url = s;
    }

    public void onClick(View view) {

        owner.activity.webView.loadUrl(url);
        owner.activity.loadSuccess = true;
    }
}
