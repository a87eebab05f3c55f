/*
 * Shows a web page in a WebView and lets script on that page open other screens of the app through
 * a bridge object registered as "jifen". onCreate takes the page address and title from the
 * launching intent and reads the stored uid from the "loginInfo" preferences. It then installs the
 * bridge, the page client and the back listener, and starts the load. The page client shows a
 * progress dialog while a page loads, clears loadSuccess on an error, and on finish shows or hides
 * the no-data layout from that flag. The back key walks the WebView history before it leaves the
 * activity.
 */
package com.telbetro.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.DialogUtil;

public class WebJiFenActivity extends Activity {
	WebView webView;
	Intent launchIntent;
	String wapUrl;
	private ImageView backButton;
	private TextView titleText;
	private ProgressDialog progressDialog = null;
	/**
	 * Set to false by onReceivedError and read by onPageFinished to choose whether the no-data
	 * layout is visible.
	 */
	boolean loadSuccess = true;
	private RelativeLayout noDataLayout;
	private String wapTitle="";
	/**
	 * Empty when no uid is stored; openA appends it to the address it builds for choice "2".
	 */
	public String uid="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.wxxy_web_gas_layout, null);
		setContentView(view);
		launchIntent = getIntent();
		wapUrl = launchIntent.getStringExtra("wapUrl");
		wapTitle =  launchIntent.getStringExtra("wapTitle");
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(wapTitle);
		view.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.alpha_tmd));
		SharedPreferences loginkeep = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		uid = loginkeep.getString("uid", "");
		
		noDataLayout = (RelativeLayout) findViewById(R.id.nodataid);
		webView = (WebView) findViewById(R.id.wxxy_web_lay);
		webView.getSettings().setJavaScriptEnabled(true);
		// The name "jifen" is the global object page script uses to reach openA.
		webView.addJavascriptInterface(new JavascriptInterface(this), "jifen");
		webView.loadUrl(wapUrl);
		webView.requestFocus();
		webView.setWebViewClient(new JiFenPageClient());
		backButton.setOnClickListener(new JiFenBackClickListener(this));
		findViewById(R.id.xx).setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps back through visited pages first; only with no history left does it
		// fall to default handling, which finishes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The field is nulled after dismissal, so a second call, for example onPageFinished after
	 * onReceivedError, does nothing; an exception from dismiss is printed, not rethrown.
	 */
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

	class JiFenPageClient extends WebViewClient {
		final WebJiFenActivity activity = WebJiFenActivity.this;
		private JiFenPageClient() {}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// a page of another site opens in the browser, away from this page's script bridge
			String host = Uri.parse(url).getHost();
			// Example: with wapUrl on host A, a link to host B becomes a view intent, while a link
			// on host A, or one whose host parses as null, loads here; both paths return true, so
			// the WebView's own handling is skipped.
			if (host != null && !host.equals(Uri.parse(wapUrl).getHost())) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, final String failingUrl) {
			// Addresses starting with "tel" are ignored; for others the failure is recorded, the
			// load stopped, the dialog dropped, and a tap on the no-data layout is armed to retry
			// failingUrl.
			if (failingUrl != null
					&& !"tel".equals(failingUrl.substring(0, 3))) {
				loadSuccess = false;
				AppUtils.showToast(WebJiFenActivity.this, "通信失败,请检查网络!",
						Toast.LENGTH_LONG);
				view.stopLoading();
				dismissProgressDialog();
				noDataLayout.setOnClickListener(new JiFenRetryClickListener(this,failingUrl));
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The dialog shown here is dismissed by onPageFinished or onReceivedError through the
			// shared progressDialog field.
			if (url != null && !"tel".equals(url.substring(0, 3))) {
				super.onPageStarted(view, url, favicon);
				progressDialog = DialogUtil.showProgressDialog(
						WebJiFenActivity.this, null, "数据加载中....", false, true);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (url != null && !"tel".equals(url.substring(0, 3))) {
				super.onPageFinished(view, url);
				dismissProgressDialog();
				// loadSuccess holds its value across later loads, so after one error the no-data
				// layout stays visible on finish.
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
		public void openA(String uri) {
			// "1" opens WxxyMyHomePlanActivity, "2" opens WebShangchengActivity with an address
			// that carries uid, and "3" opens another instance of this activity with a rule page
			// and title; any other value does nothing.
			if(uri.equals("1")){
				Intent intent = new Intent(WebJiFenActivity.this, WxxyMyHomePlanActivity.class);
				WebJiFenActivity.this.startActivity(intent);
			}else if(uri.equals("2")){
				WebJiFenActivity.this.launchIntent = new Intent(WebJiFenActivity.this,WebShangchengActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("wapUrl", "http://www.portal.example/plugin.php?id=auction&uid="+WebJiFenActivity.this.uid);
				WebJiFenActivity.this.launchIntent.putExtras(bundle);
				WebJiFenActivity.this.startActivity(WebJiFenActivity.this.launchIntent);
			}else if(uri.equals("3")){
				Intent intent = new Intent(WebJiFenActivity.this, WebJiFenActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("wapUrl", "http://www.portal.example/plugin.php?id=auction:rule");
				bundle.putString("wapTitle", "积分规则");
				intent.putExtras(bundle);
				WebJiFenActivity.this.startActivity(intent);
			}
		}
	}
	
}
