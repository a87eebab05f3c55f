/*
 * Back-button handler for WebBusActivity. It steps back through the WebView history and finishes
 * the activity when no earlier page remains.
 */
package com.telbetro.android;

import android.view.View;

class BusBackClickListener implements View.OnClickListener {

    final WebBusActivity activity;

    BusBackClickListener(WebBusActivity webBusActivity) {
        activity = webBusActivity;
    }

    public void onClick(View view) {


        if (activity.webView.canGoBack())
            activity.webView.goBack();
        else
            activity.finish();
    }
}
