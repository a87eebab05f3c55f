/*
 * Drives WebBusActivity's loading UI from WebView callbacks, with no special case for tel links.
 * Portal URLs get a fresh progress dialog. Other URLs and load errors stop the WebView, close the
 * dialog, set loadSuccess false and show the no-data layout, whose click handler reloads either
 * the bus home page or the failed URL. onPageFinished hides that layout only while loadSuccess is
 * true, and it picks the back-button icon according to whether a bus landing page is shown.
 */
package com.telbetro.android;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.DialogUtil;

/**
 * webview异常的处理
 *
 */
class BusWebViewClient extends WebViewClient {
    final WebBusActivity activity;

    BusWebViewClient(WebBusActivity wxwebActivity) {
        activity = wxwebActivity;
    }

    public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {

        DialogUtil.logMessage("setWebViewClient","errorCode:"+ errorCode+ ",description:"+description+",failingUrl:"+failingUrl);
        activity.loadSuccess = false;
        AppUtils.showToast(activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);

        activity.noDataLayout.setVisibility(View.VISIBLE);
        view.stopLoading();
        activity.dismissProgressDialog();

        // The retry handler keeps failingUrl, so a click reloads the same page and sets
        // loadSuccess true again.
        activity.noDataLayout.setOnClickListener(new BusRetryClickListener(this, failingUrl));
    }

    /**
     * 当加载的页面需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，
     * 如果应用程序接管，则返回true,如果应用程序不接管，则使用webView内核默认处理，返回false
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every navigation is loaded into this WebView and reported as handled, so links stay
        // inside it.
        view.loadUrl(url);
        return true;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        DialogUtil.logMessage("url","url---start-:"+ url);

        // Portal pages replace any open progress dialog with a new one. Any other start is treated
        // as a failure.
        if (url.startsWith("http://www.portal.example/")) {
            activity.dismissProgressDialog();
            activity.loadingDialog = DialogUtil.showProgressDialog(activity, null, "数据加载中....", false, true);
        } else {

            activity.loadSuccess = false;
            AppUtils.showToast(activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);

            activity.noDataLayout.setVisibility(View.VISIBLE);
            view.stopLoading();
            activity.dismissProgressDialog();

            // This handler reloads the bus home page rather than the stopped URL.
            activity.noDataLayout.setOnClickListener(new BusHomeClickListener(this));
        }
    }

    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        DialogUtil.logMessage("url","url---finished-:"+ url + ",isSuccess="+ activity.loadSuccess);

        activity.dismissProgressDialog();
        // The layout stays visible while loadSuccess is false.
        if (activity.loadSuccess)
            activity.noDataLayout.setVisibility(View.GONE);

        // Only exact, case-insensitive matches on the listed bus landing URLs choose the left
        // icon. Any other URL, including one of them with extra query text, gets wxxy_back.
        if (url.equalsIgnoreCase("http://www.portal.example/bus.php?mobile=2") ||
                url.equalsIgnoreCase("http://www.portal.example/bus.php?mobile=2") ||
                url.equalsIgnoreCase("http://www.portal.example/bus.php?mod=index&view=m_huan?mobile=2") ||
                url.equalsIgnoreCase("http://www.portal.example/bus.php?mod=index&view=m_zhan?mobile=2")) {

            activity.backButton.setImageResource(R.drawable.left);
        } else {
            activity.backButton.setImageResource(R.drawable.wxxy_back);
        }
    }
}
