/*
 * Retry handler bound to a JiFenPageClient and a failing URL. A click reloads that URL in
 * WebJiFenActivity's WebView and sets loadSuccess back to true.
 */
package com.telbetro.android;

import android.view.View;

class JiFenRetryClickListener implements View.OnClickListener {
    private final String url;
    final WebJiFenActivity.JiFenPageClient owner;

    JiFenRetryClickListener(WebJiFenActivity.JiFenPageClient JiFenPageClient, String s) {
        owner = JiFenPageClient;
        url = s;
    }

    public void onClick(View view) {

        owner.activity.webView.loadUrl(url);
        owner.activity.loadSuccess = true;
    }
}
