/*
 * Retry handler bound to a ShangchengPageClient and a failing URL. A click reloads that URL in
 * WebShangchengActivity's WebView and sets loadSuccess back to true.
 */
package com.telbetro.android;

import android.view.View;

class ShangchengRetryClickListener implements View.OnClickListener {
    private final String url;
    final WebShangchengActivity.ShangchengPageClient owner;

    ShangchengRetryClickListener(WebShangchengActivity.ShangchengPageClient shangchengPageClient, String s) {
        owner = shangchengPageClient;
        url = s;
    }

    public void onClick(View view) {

        owner.activity.webView.loadUrl(url);
        owner.activity.loadSuccess = true;
    }
}
