/*
 * Web view client for the home page that lets the view go to one fixed URL only. Any other
 * navigation is logged and answered with a network failure toast. Load errors are only logged.
 */
package com.telbetro.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.DialogUtil;

class HomeWebViewClient extends WebViewClient {

    final ZdtHomeActivity activity;

    HomeWebViewClient(ZdtHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        DialogUtil.logMessage("setWebViewClient", "errorCode:" + errorCode + ",description:" + description + ",failingUrl:" + failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.equals("http://home.portal.example/?app=1")) {
            view.loadUrl(url);
        } else {
            DialogUtil.logMessage("shouldOverrideUrlLoading", "url:" + url);
            AppUtils.showToast(this.activity, "通信失败,请检查网络!", 2);
        }
        // Returning true means the web view never loads a URL by itself; the one allowed URL loads
        // only through the explicit loadUrl call.
        return true;
    }
}
