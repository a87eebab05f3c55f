/*
 * Back-button handler for WebGasActivity. When the WebView shows the gas page built from userId it
 * calls finish(). It then steps back through the WebView history, or finishes if none is left.
 */
package com.telbetro.android;

import android.view.View;

class GasBackClickListener implements View.OnClickListener {

    final WebGasActivity activity;

    GasBackClickListener(WebGasActivity webGasActivity) {
        activity = webGasActivity;
    }

    public void onClick(View view) {

        String myUrl = activity.webView.getUrl();
        // finish() is called on the gas start page, and execution still continues to the history
        // check below.
        if(myUrl.equals("http://www.portal.example/gas.php?uid="+activity.userId))
            activity.finish();

        if (activity.webView.canGoBack()){
            activity.webView.goBack();
        }else {
            activity.finish();
        }

    }
}
