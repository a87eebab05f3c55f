/*
 * Handles the back button of WebBmfwActivity. It steps back through the WebView's history and
 * finishes the activity once no earlier page is left.
 */
package com.telbetro.android;

import android.view.View;

class BmfwBackClickListener implements View.OnClickListener {

    final WebBmfwActivity activity;

    BmfwBackClickListener(WebBmfwActivity wxwebActivity) {
        activity = wxwebActivity;
    }

    public void onClick(View view) {

        if (activity.webView.canGoBack())
            activity.webView.goBack();
        else
            activity.finish();
    }
}
