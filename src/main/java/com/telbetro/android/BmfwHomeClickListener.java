/*
 * Click handler for the no-data layout that is shown after a non-portal URL starts. It loads the
 * fixed portal page and sets loadSuccess back to true, so onPageFinished can hide the layout.
 */
package com.telbetro.android;

import android.view.View;

class BmfwHomeClickListener implements View.OnClickListener {

    final BmfwWebViewClient owner;

    BmfwHomeClickListener(BmfwWebViewClient bmfwwebviewclient) {
        owner = bmfwwebviewclient;
    }

    public void onClick(View view) {
        owner.activity.webView.loadUrl("http://www.portal.example/bianmin.php?mobile=2");
        owner.activity.loadSuccess = true;
    }
}
