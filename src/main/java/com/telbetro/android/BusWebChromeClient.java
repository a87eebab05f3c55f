/*
 * Mirrors WebView progress and page titles onto WebBusActivity. While a page loads, the host
 * activity's title reads "Loading..." and returns to the app name at 100 percent. Each received
 * page title is logged and copied into titleView.
 */
package com.telbetro.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.zenvivel.common.DialogUtil;

class BusWebChromeClient extends WebChromeClient {
    final WebBusActivity activity;

    BusWebChromeClient(WebBusActivity _activity) {
        activity = _activity;
    }

    public void onProgressChanged(WebView view, int progress) {

        activity.activity.setTitle("Loading...");
        // WebView reports 0-100, while Activity.setProgress takes 0-10000, so 45 percent becomes
        // 4500.
        activity.activity.setProgress(progress * 100);

        if (progress == 100)
            activity.activity.setTitle(R.string.app_name);
    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        DialogUtil.logMessage("title...", "the bus title=== " + title + ",triptitleid=" + activity.titleView.getText());
        activity.titleView.setText(title);
    }
}
