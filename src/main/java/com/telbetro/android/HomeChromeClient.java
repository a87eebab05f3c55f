/*
 * Progress callback for the home web view that shows loading state in the window title of the
 * activity held in ZdtHomeActivity's activity field.
 */
package com.telbetro.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HomeChromeClient extends WebChromeClient {

    final ZdtHomeActivity activity;

    HomeChromeClient(ZdtHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.activity.setTitle("Loading...");
        // Window progress runs from 0 to 10000, so page progress is scaled: 45 becomes 4500 and
        // 100 becomes 10000.
        this.activity.activity.setProgress(newProgress * 100);
        // The title goes back to the app name only at completion; every earlier callback sets it
        // to loading again.
        if (newProgress == 100) {
            this.activity.activity.setTitle(R.string.app_name);
        }
    }
}
