/*
 * Drives WebBmfwActivity's page-loading UI from WebView callbacks. onPageStarted shows a progress
 * dialog for portal URLs and treats any other URL as a failure, onReceivedError shows the no-data
 * layout with a retry handler, and onPageFinished dismisses the dialog. The activity's loadSuccess
 * flag is shared state: the failure paths set it false, the click handlers set it true before
 * reloading, and onPageFinished hides the no-data layout only while it is true. URLs beginning
 * with "tel" go to the dialer and are left out of the error handling.
 */
package com.telbetro.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
class BmfwWebViewClient extends WebViewClient {
    final WebBmfwActivity activity;

    BmfwWebViewClient(WebBmfwActivity wxwebActivity) {
        activity = wxwebActivity;
    }

    public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {

        DialogUtil.logMessage("setWebViewClient","errorCode:"+ errorCode+ ",description:"+description+",failingUrl:"+failingUrl);
        if(failingUrl == null){
            return;
        }
        // Only the first three characters are compared, which is enough to match a "tel:" link.
        String str = failingUrl.substring(0,3);
        //过滤拨打电话时的网络连接异常
        if ("tel".equals(str)){
            return;
        }
        // Clearing loadSuccess keeps the no-data layout visible through the onPageFinished that
        // follows.
        activity.loadSuccess = false;
        AppUtils.showToast(activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);

        view.stopLoading();
        activity.dismissProgressDialog();
        activity.noDataLayout.setVisibility(View.VISIBLE);

        // The retry handler keeps the failing URL, so a click reloads exactly that page.
        activity.noDataLayout.setOnClickListener(new BmfwRetryClickListener(this, failingUrl));
    }

    /**
     * 当加载的页面需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，
     * 如果应用程序接管，则返回true,如果应用程序不接管，则使用webView内核默认处理，返回false
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DialogUtil.logMessage("shouldOverrideUrlLoading","url:"+ url);
        boolean hasLoad = false;
        // A tel URL opens the dialer through ACTION_DIAL and returns false. Every other URL is
        // loaded into this same WebView and returns true.
        if (url != null && "tel".equals(url.substring(0,3))) {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                activity.startActivity(it);
        }else{
            view.loadUrl(url);
            hasLoad = true;
        }
        return hasLoad;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(url == null){
            return;
        }
        String str = url.substring(0,3);
        //过滤拨打电话时的网络连接异常
        if ("tel".equals(str)){
            return;
        }
        super.onPageStarted(view, url, favicon);
        DialogUtil.logMessage("url","url---start-:"+ url);

        // Dismissing first keeps a single dialog, the one referenced by loadingDialog, open for
        // each portal page start.
        if (url.startsWith("http://www.portal.example/")) {
            activity.dismissProgressDialog();
            activity.loadingDialog = DialogUtil.showProgressDialog(activity, null, "数据加载中....", false, true);
        } else {
            // Any URL outside the portal is stopped and reported as a failure. The no-data layout
            // is then wired to reload the portal home rather than the stopped URL.
            activity.loadSuccess = false;
            AppUtils.showToast(activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);
            activity.noDataLayout.setVisibility(View.VISIBLE);

            view.stopLoading();
            activity.dismissProgressDialog();

            activity.noDataLayout.setOnClickListener(new BmfwHomeClickListener(this));
        }
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DialogUtil.logMessage("url","url---finished-:"+ url);

        activity.dismissProgressDialog();
        // Once a failure path has set loadSuccess false, the layout stays up here until a click
        // handler resets the flag.
        if (activity.loadSuccess)
            activity.noDataLayout.setVisibility(View.GONE);
    }
}
