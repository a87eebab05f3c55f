/*
 * Drives WxxyBrowserActivity's progress dialog and error layout from web view callbacks. When a
 * page starts, any open dialog is replaced by a new one. When a page finishes, the dialog is
 * dismissed, and the error layout is hidden only while firstLoad is true. A load error clears
 * firstLoad, shows the error layout and sets it up to retry the failed URL.
 */
package com.telbetro.android;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.DialogUtil;

class WxxyBrowserWebViewClient extends WebViewClient {
	final WxxyBrowserActivity activity;

	WxxyBrowserWebViewClient(WxxyBrowserActivity activity) {
		this.activity = activity;
	}

	/**
	 * 重载：出错时点击重试
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		DialogUtil.logMessage("setWebViewClient", "errorCode:" + errorCode
				+ ",description:" + description + ",failingUrl:" + failingUrl);
		// Cleared so a later onPageFinished keeps the error layout visible until a retry sets the
		// flag again.
		activity.firstLoad = false;
		AppUtils.showToast(activity, "\u901a\u4fe1\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc!",
				1);
		view.stopLoading();
		activity.dismissProgressDialog();
		activity.noDataLayout.setVisibility(View.VISIBLE);
		// Every error attaches a new retry listener, so a click retries the most recent failing
		// URL.
		activity.noDataLayout
				.setOnClickListener(new WxxyBrowserErrorRetryListener(
						this,
						failingUrl));

	}

	/**
	 * 重载：点击WebView里面的Link时还是在WebView里显示,不打开外部浏览器显示新的页面
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);// 载入网页
		return true;
	}

	/**
	 * 开始载入页面调用的，我们可以设定一个loading的页面，告诉用户程序在等待网络响应。
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Dismissing first means a page start that comes before the previous finish does not leave
		// two dialogs open.
		activity.dismissProgressDialog();
		activity.progressDialog = DialogUtil.showProgressDialog(activity,
				null, "\u6570\u636e\u52a0\u8f7d\u4e2d....", false,
				true);

	}

	/**
	 * 在页面加载结束时调用。我们可以关闭loading 条，切换程序动作。
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		DialogUtil.logMessage("url", "url---finished-:" + url);
		activity.dismissProgressDialog();
		if (activity.firstLoad) {
			activity.noDataLayout.setVisibility(View.GONE);
		}
	}
}
