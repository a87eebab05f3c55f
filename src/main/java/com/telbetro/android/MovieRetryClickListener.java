package com.telbetro.android;

import android.view.View;
import com.zenvivel.common.DialogUtil;

class MovieRetryClickListener implements View.OnClickListener {
    private final String url;
    final MovieWebViewClient owner;

    MovieRetryClickListener(MovieWebViewClient movieWebViewClient, String s) {
        owner = movieWebViewClient;
        url = s;
    }

    /**
     * Reloads the failing URL in the WebView. The flag is reset so the next
     * onPageFinished hides the error layout.
     */
    public void onClick(View view) {
        
        DialogUtil.logMessage("ddd...","============="+url);
        owner.activity.webView.loadUrl(url);
        owner.activity.loadSuccess = true;
    }
}
