/*
 * Shows the ImageWebContentActivity progress bar while a WebView page loads and hides it once the
 * page has finished.
 */
package com.ralrano.android;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ImageWebViewClient extends WebViewClient {
    final ImageWebContentActivity activity;

    ImageWebViewClient(ImageWebContentActivity activitycntAct) {
        activity = activitycntAct;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // GONE rather than INVISIBLE, so the bar gives its layout space back once loading ends.
        activity.progressBar.setVisibility(android.view.View.GONE);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(android.view.View.VISIBLE);
    }
}
