/*
 * Handler for the no-data layout that is shown after a non-portal URL starts. It loads the bus
 * home page and sets loadSuccess true, so onPageFinished hides the layout.
 */
package com.telbetro.android;

import android.view.View;

class BusHomeClickListener implements View.OnClickListener {

    final BusWebViewClient owner;

    BusHomeClickListener(BusWebViewClient busWebViewClient) {
        owner = busWebViewClient;
    }

    public void onClick(View view) {

        owner.activity.webView.loadUrl("http://www.portal.example/bus.php?mobile=2");
        owner.activity.loadSuccess = true;
    }
}
