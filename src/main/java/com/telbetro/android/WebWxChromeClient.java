/*
 * Chrome client for WebWxOfIndexActivity that shows load progress in the window title and copies
 * page titles into titleText.
 */
package com.telbetro.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenvivel.common.DialogUtil;

class WebWxChromeClient extends WebChromeClient {

    final WebWxOfIndexActivity activity;

    WebWxChromeClient(WebWxOfIndexActivity webWxOfIndexActivity) {
        activity = webWxOfIndexActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.activity.setTitle("Loading...");
        // Window progress uses a 0–10000 scale, so the 0–100 value is multiplied by 100; at 100
        // the title reverts to the app name.
        activity.activity.setProgress(newProgress * 100);

        if (newProgress == 100) {
            activity.activity.setTitle(R.string.app_name);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        DialogUtil.logMessage("title...", "the wxweb title=== " + title + ",title_text=" + activity.titleText.getText());
        // Titles are applied only while pageLoadOk is true.
        if (activity.pageLoadOk) {
            activity.titleText.setText(title);
        }

    }
}
