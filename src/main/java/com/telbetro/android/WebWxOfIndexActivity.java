/*
 * Shows a web page in a WebView whose address and title arrive as intent extras, with a progress
 * dialog during loads and a no-data layout after failures. PageWebViewClient drives each load: it
 * reloads ordinary links in the same view, shows and dismisses the dialog, and after every
 * finished page injects a script that sends anchor clicks to JsImageBridge.openA, which dials tel:
 * links. Every callback first checks whether the URL's first three characters are "tel", so phone
 * links never load in the WebView. onReceivedError sets the pageLoadOk flag and onPageFinished
 * reads it to decide whether the no-data layout shows. Pressing back picks the next screen by
 * comparing the installed version with a stored one.
 */
package com.telbetro.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;

public class WebWxOfIndexActivity extends BaseActivity {

	WebView webView;
	final Activity activity = this;
	Intent intent;

	TextView  titleText;

	private ProgressDialog progressDialog = null;
	/**
	 * Cleared by onReceivedError; onPageFinished reads it to show or hide noDataLayout.
	 */
	boolean pageLoadOk = true;
	private RelativeLayout noDataLayout;
	private ImageView backButton;
	private String wapUrl,wapTitle="";
	String resource="";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState,getClass().getName());
		View view = View.inflate(this, R.layout.wxxy_web_layout, null);
		setContentView(view);
		intent = getIntent();
		wapUrl = intent.getStringExtra("wapUrl");
		wapTitle = intent.getStringExtra("wapTitle");
		resource = intent.getStringExtra("resource");
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(wapTitle);
		Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_tmd);
		view.startAnimation(loadAnimation);
		noDataLayout = (RelativeLayout) findViewById(R.id.nodataid);

		webView = (WebView) findViewById(R.id.wxxy_web_lay);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		webView.setWebChromeClient(new WebWxChromeClient(this));
		webView.setWebViewClient(new PageWebViewClient());
		webView.loadUrl(wapUrl);
		webView.requestFocus();
		// Registered under the name imagelistner because the script from injectLinkClickHandler
		// calls window.imagelistner.openA.
		webView.addJavascriptInterface(new JsImageBridge(this), "imagelistner");
		backButton.setOnClickListener(new WebWxBackClickListener(this));
	}
	
	/**
	 * Sets an onclick on every anchor in the current document that passes the link's href to the
	 * bridge. It runs after each finished page because a newly loaded document has new anchors
	 * with no handlers.
	 */
	private void injectLinkClickHandler() {
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"a\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{"
				+ "    objs[i].onclick=function()  " + "    {  "
				+ "        window.imagelistner.openA(this.href);  " + "    }"
				+ "  }" + "})()");
	}


	class PageWebViewClient extends WebViewClient {
		final WebWxOfIndexActivity activity = WebWxOfIndexActivity.this;
		private PageWebViewClient() {
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, final String failingUrl) {
			if (failingUrl != null) {
				// A case-sensitive prefix test: "tel:123" gives "tel" and is skipped, while an
				// address starting with "http" marks the load as failed.
				if (!"tel".equals(failingUrl.substring(0, 3))) {
					pageLoadOk = false;
					AppUtils.showToast(WebWxOfIndexActivity.this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
					view.stopLoading();
					dismissProgressDialog();
					// The failing URL is passed to the listener, so a tap on the no-data layout
					// has the address that failed.
					noDataLayout
							.setOnClickListener(new ReloadUrlClickListener(this,failingUrl));
				}
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning true in both cases stops the WebView from handling the URL itself.
			// Ordinary URLs are loaded here in the same view, and tel: URLs are dropped, so only
			// the injected click handler dials them.
			if (url == null || !"tel".equals(url.substring(0, 3))) {
				view.loadUrl(url);
			}

			return true;

		}

		@Override
		public void onPageStarted(WebView webView, final String url,
								  Bitmap favicon) {
			if (url != null) {
				if (!"tel".equals(url.substring(0, 3))) {
					super.onPageStarted(webView, url, favicon);
					// Dismissing first means a redirect chain that starts several loads leaves
					// only the newest dialog on screen and referenced.
					dismissProgressDialog();
					progressDialog = DialogUtil.showProgressDialog(
							WebWxOfIndexActivity.this, null, "数据加载中....", false, true);
				}
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (url != null) {
				if (!"tel".equals(url.substring(0, 3))) {
					super.onPageFinished(view, url);

					injectLinkClickHandler();
					dismissProgressDialog();
					if (pageLoadOk) {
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

	}

	void dismissProgressDialog() {
		// 隐藏对话框
		try {
			if (null != progressDialog) {
				progressDialog.dismiss();
				// Nulling the field makes later calls do nothing until a new dialog is shown. Any
				// exception from dismiss is printed and ignored.
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class JsImageBridge {

		private Context context;

		public JsImageBridge(Context context) {
			this.context = context;
		}

		/** 拨打页面中的电话链接 */
		public void openA(String uri) {
			// Only tel: URIs do anything here. ACTION_DIAL opens the dialer with the number filled
			// in, and the user still has to place the call.
			if (uri != null && "tel".equals(uri.substring(0, 3))) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
				startActivity(callIntent);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				PackageInfo pi = getPackageManager().getPackageInfo(
						"com.telbetro.android", 0);
				SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
				int saveVersion = mSharedPreferences.getInt("version_key", 0);
				// On the first back press after an install or upgrade, the installed versionCode
				// is higher than the stored one (0 when absent), so it is saved and the guide
				// screen opens; otherwise the main screen opens. Either way this activity
				// finishes, and super.onKeyDown still runs afterwards.
				if (pi.versionCode > saveVersion) {
					mSharedPreferences.edit().putInt("version_key", pi.versionCode).commit();
					Intent intent = new Intent(this, GuideActivity.class);
					startActivity(intent);
					finish();
				} else {
					intent = new Intent(WebWxOfIndexActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		}

		return super.onKeyDown(keyCode, event);
	}

}
