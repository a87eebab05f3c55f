/*
 * Back-button handler for WebShangchengActivity. When the WebView shows wapUrl it calls finish().
 * It then steps back through the WebView history, or finishes if none is left.
 */
package com.telbetro.android;

import android.view.View;

class ShangchengBackClickListener implements View.OnClickListener {

    final WebShangchengActivity activity;

    ShangchengBackClickListener(WebShangchengActivity webShangchengActivity) {
        activity = webShangchengActivity;
    }

    public void onClick(View view) {

        String myUrl = activity.webView.getUrl();
        // A match calls finish(), and the history check below still runs afterwards, stepping back
        // or finishing again.
        if(myUrl.equals(activity.wapUrl))
            activity.finish();

        if (activity.webView.canGoBack()){
            activity.webView.goBack();
        }else {
            activity.finish();
        }

    }
}
