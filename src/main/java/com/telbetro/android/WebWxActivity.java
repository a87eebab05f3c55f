/*
 * Shows a page whose address and heading come from the intent, in a zoomable WebView with
 * JavaScript enabled. The chrome client reports progress in the window title and copies each page
 * title into the heading while no load error is recorded. After each finished page,
 * injectImageListener makes every anchor click pass its href to the bridge window.imagelistner.
 * The bridge's openA sends "tel" links to the dialer. MyWebViewClient loads all other links in
 * place and drops "tel" ones, so a tap on a phone link only opens the dialer.
 */
package com.telbetro.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;

public class WebWxActivity extends BaseActivity{
	WebView webView;
	Intent launchIntent;
	private ImageView backButton;
	private String wapUrl;
	TextView titleText;
	final Activity self = this;
	private ProgressDialog progressDialog = null;
	boolean loadSuccess = true;
	private RelativeLayout noDataLayout;
	private String wapTitle="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState,getClass().getName()); 
		View      view    = View.inflate(this, R.layout.wxxy_web_layout, null);
        setContentView(view);
		launchIntent      = getIntent();
		wapUrl       = launchIntent.getStringExtra("wapUrl");
		wapTitle     = launchIntent.getStringExtra("wapTitle");
		backButton   = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(wapTitle);
		view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_tmd));
		
		noDataLayout = (RelativeLayout) findViewById(R.id.nodataid);
		webView = (WebView) findViewById(R.id.wxxy_web_lay);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view,
					int newProgress) {
				self.setTitle("Loading...");
				// setProgress expects 0 to 10000, so the percentage is scaled by 100: 45 becomes
				// 4500.
				self.setProgress(newProgress * 100);
				// The window title stays "Loading..." until progress reaches 100, then reverts to
				// the app name.
				if (newProgress == 100)
					self.setTitle(R.string.app_name);
			}
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				DialogUtil.logMessage("title...", "the wxweb title=== " + title
						+ ",title_text=" + titleText.getText());
				// Once an error has cleared loadSuccess, page titles no longer replace the
				// heading.
				if (loadSuccess) {
					titleText.setText(title);
				}
			}

		});
		webView.setWebViewClient(new MyWebViewClient());
		webView.loadUrl(wapUrl);
		webView.requestFocus();
		// The bridge name must match the window.imagelistner object that the script in
		// injectImageListener calls.
		webView.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");

		// The back image follows web history, finishing the activity only when no history is left.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
		});
	}
	
	/**
	 * Sets onclick on every anchor present when it runs, replacing any earlier handler; anchors
	 * added later get none, which is why onPageFinished calls this for each page. The handler does
	 * not cancel the click, so the link still navigates through MyWebViewClient.
	 */
	private void injectImageListener(){
		webView.loadUrl("javascript:(function(){" +
		"var objs = document.getElementsByTagName(\"a\"); " +
		"for(var i=0;i<objs.length;i++) " + 
		" { " + 
		"   objs[i].onclick=function() " + 
		"     { " + 
		"         window.imagelistner.openA(this.href); " +
		"     } " + 
		" }" + 
		"})()");
	}


	void dismissProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, back steps one page; otherwise it calls finish() and passes the key on to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * @说明 WebView内部自己的客户端 用于屏蔽进入手机浏览器
	 */
	class MyWebViewClient extends WebViewClient {
		private MyWebViewClient() {}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A URL starting with "tel" is not loaded, since openA has already sent it to the
			// dialer; every other URL loads in this view and returns true.
			if (url == null || !"tel".equals(url.substring(0, 3))) {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, final String failingUrl) {
			// Non-tel failures mark the load failed, stop it, close the dialog and make
			// noDataLayout a retry control.
			if (failingUrl != null
					&& !"tel".equals(failingUrl.substring(0, 3))) {
				loadSuccess = false;
				AppUtils.showToast(WebWxActivity.this, "通信失败,请检查网络!",
						Toast.LENGTH_LONG);
				view.stopLoading();
				dismissProgressDialog();
				noDataLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Retry reloads the failed address and sets loadSuccess again, so the next
						// finished page hides the overlay.
						webView.loadUrl(failingUrl);
						loadSuccess = true;
					}
				});
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (url != null && !"tel".equals(url.substring(0, 3))) {
				super.onPageStarted(view, url, favicon);
				progressDialog = DialogUtil.showProgressDialog(
						WebWxActivity.this, null, "数据加载中....", false, true);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (url != null && !"tel".equals(url.substring(0, 3))) {
				super.onPageFinished(view, url);
				// Injection runs on every finished non-tel page, because each new document loses
				// the handlers set on the previous one.
				injectImageListener();
				dismissProgressDialog();
				if (loadSuccess) {
					noDataLayout.setVisibility(View.GONE);
				} else {
					noDataLayout.setVisibility(View.VISIBLE);
				}
				if (url.equalsIgnoreCase(wapUrl)) {
					backButton.setImageResource(R.drawable.left1);
				} else {
					backButton.setImageResource(R.drawable.left1);
				}
			}
		}
	}
	
	/** js通信接口 */
	public class JavascriptInterface {
		private Context context;
		/** 构造函数 */
		public JavascriptInterface(Context context) {
			this.context = context;
		}
		/** 跳转页面 */
		public void openA(String uri2) {
			String uri=uri2;
			// Only hrefs starting with "tel" act: "tel:123" is parsed and handed to ACTION_DIAL,
			// which opens the dialer without placing the call. Any other href does nothing here.
			if (uri != null
					&& "tel".equals(uri.substring(0, 3))) {
				Uri number = Uri.parse(uri);
				Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
				startActivity(callIntent);
			}
		}
	}
	
}
