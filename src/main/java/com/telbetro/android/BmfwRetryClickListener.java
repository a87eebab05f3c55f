/*
 * Retry handler that BmfwWebViewClient.onReceivedError attaches to the no-data layout, together
 * with the URL that failed. A click logs that URL, loads it again and resets loadSuccess to true,
 * so the next onPageFinished can hide the layout.
 */
package com.telbetro.android;

import android.view.View;
import com.zenvivel.common.DialogUtil;

class BmfwRetryClickListener implements View.OnClickListener {
    private final String url;
    final BmfwWebViewClient owner;

    BmfwRetryClickListener(BmfwWebViewClient bmfwwebviewclient, String s) {
        owner = bmfwwebviewclient;
        url = s;
    }

    public void onClick(View view) {

        DialogUtil.logMessage("ddd...","============="+url);
        owner.activity.webView.loadUrl(url);
        owner.activity.loadSuccess = true;
    }
}
