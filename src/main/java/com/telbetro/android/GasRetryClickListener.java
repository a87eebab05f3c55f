/*
 * Retry handler bound to a GasPageClient and a failing URL. A click reloads that URL in
 * WebGasActivity's WebView and sets loadSuccess back to true.
 */
package com.telbetro.android;

import android.view.View;

class GasRetryClickListener implements View.OnClickListener {
    private final String url;
    final WebGasActivity.GasPageClient owner;

    GasRetryClickListener(WebGasActivity.GasPageClient gasPageClient, String s) {
        owner = gasPageClient;
        url = s;
    }

    public void onClick(View view) {

        owner.activity.webView.loadUrl(url);
        owner.activity.loadSuccess = true;
    }
}
