/*
 * Web view client for WebTripActivity. It loads every link inside the web view and drives the
 * progress dialog and the no-data layout. Pages under one fixed URL prefix show a loading dialog.
 * Any other page start, and any load error, stops loading, sets loadSuccess false, shows a toast
 * and reveals the no-data layout with a retry listener.
 */
package com.telbetro.android;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.DialogUtil;

class WebTripViewClient extends WebViewClient {

    final WebTripActivity activity;

    WebTripViewClient(WebTripActivity act) {
        activity = act;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        // Handle the error
        DialogUtil.logMessage("setWebViewClient", "errorCode:" + errorCode + ",description:" + description + ",failingUrl:" + failingUrl);

        // Cleared so the onPageFinished that follows leaves the no-data layout visible.
        activity.loadSuccess = false;
        AppUtils.showToast(activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);

        view.stopLoading();

        activity.dismissProgressDialog();
        activity.noDataLayout.setVisibility(View.VISIBLE);
        // This retry reloads failingUrl itself, not wapUrl.
        activity.noDataLayout.setOnClickListener(new RetryLoadClickListener(this, failingUrl));

    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading here and returning true keeps link navigation inside this web view.
        view.loadUrl(url);
        return true;
    }

    /**
     * 页面开始加载的时候调用
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        DialogUtil.logMessage("url", "url---start-:" + url);

        if (url.startsWith("http://www.portal.example/")) {

            // Any earlier dialog is dismissed before a new one is stored, so one loading dialog is
            // open at a time.
            activity.dismissProgressDialog();
            activity.progressDialog = DialogUtil.showProgressDialog(activity, null, "数据加载中....", false, true);

        } else {

            activity.loadSuccess = false;
            AppUtils.showToast(activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);

            activity.noDataLayout.setVisibility(View.VISIBLE);
            view.stopLoading();

            activity.dismissProgressDialog();

            // ReloadClickListener reloads wapUrl, unlike the error path, which reloads the failing
            // URL.
            activity.noDataLayout.setOnClickListener(new ReloadClickListener(this));
        }

    }

    /**
     * 当加载的网页完成后调用
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DialogUtil.logMessage("url", "url---finished-:" + url);

        activity.dismissProgressDialog();
        // A failed page keeps the no-data layout until a retry sets loadSuccess back to true.
        if (activity.loadSuccess) {
            activity.noDataLayout.setVisibility(View.GONE);
        }

    }
}
