/*
 * Back button for WebTripActivity: it steps back through the web view history while there is any,
 * and finishes the activity once there is none.
 */
package com.telbetro.android;

import android.view.View;

class WebTripBackClickListener implements View.OnClickListener {

    final WebTripActivity activity;

    WebTripBackClickListener(WebTripActivity webTripActivity) {
        activity = webTripActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
