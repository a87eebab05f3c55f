/*
 * Shows one fixed travel page in a zoomable WebView with JavaScript enabled, under a fixed
 * heading. Page events go to LvYouWebChromeClient and LvYouWebViewClient, which receive this
 * activity. The progressDialog, loadSuccess and noDataLayout fields and dismissProgressDialog are
 * package-level, within reach of those clients.
 */
package com.telbetro.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.common.BaseActivity;

public class WebLvYouActivity extends BaseActivity {
	WebView webView;
	final Activity self = this;
	RelativeLayout noDataLayout;
	private RelativeLayout topLayout;
	/**
	 * Set by whichever code shows the loading dialog; dismissProgressDialog closes it and resets
	 * it to null.
	 */
	ProgressDialog progressDialog = null;
	boolean loadSuccess = true;
	TextView titleText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.lvyou_layout, null);
		setContentView(view);
		view.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.alpha_tmd));
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("旅游");
		noDataLayout = (RelativeLayout) findViewById(R.id.nodataid);
		topLayout = (RelativeLayout) findViewById(R.id.movietopid);
		webView = (WebView) findViewById(R.id.wxxy_web_lay);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setWebChromeClient(new LvYouWebChromeClient(this));
		webView.setWebViewClient(new LvYouWebViewClient(this));
		webView.loadUrl("http://www.portal.example/lvyou.php?mobile=2");
		findViewById(R.id.back).setOnClickListener(new LvYouBackClickListener(this));
	}

	/**
	 * Does nothing when no dialog is tracked; exceptions from dismiss are printed and swallowed.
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
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the web history; with none left it calls finish() and still passes
		// the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}else{
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
