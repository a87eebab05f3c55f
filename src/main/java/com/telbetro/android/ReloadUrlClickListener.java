/*
 * Click handler that reloads the URL captured at construction in the activity's web view. It then
 * sets pageLoadOk to true, which lets the chrome client copy page titles into the header again.
 */
package com.telbetro.android;

import android.view.View;

class ReloadUrlClickListener implements View.OnClickListener {

    final WebWxOfIndexActivity.PageWebViewClient navigator;
    private final String url;

    ReloadUrlClickListener(WebWxOfIndexActivity.PageWebViewClient pageWebViewClient, String failingUrl) {
        navigator = pageWebViewClient;
        url = failingUrl;
    }

    @Override
    public void onClick(View view) {

        navigator.activity.webView.loadUrl(url);
        navigator.activity.pageLoadOk = true;

    }
}
