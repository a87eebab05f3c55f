package com.ralrano.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralrano.model.BadgeRecord;
import com.ralrano.model.GroupRecord;

/**
 * Alipay web payment: the pay page of "webpay" in a WebView; the button asks the server whether
 * the order of "orderdata" is paid.
 */
public class WebAlipayActivity extends BaseActivity {
	ProgressDialog progressDialog;
	BadgeRecord payResult;
	GroupRecord orderData;
	String orderId;
	String uid;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_alipay);
		MyApplication.getInstance().registerActivity(this);
		intent = getIntent();
		payResult = (BadgeRecord) intent.getSerializableExtra("webpay");
		orderData = (GroupRecord) intent.getSerializableExtra("orderdata");
		uid = intent.getStringExtra("uid");
		orderId = orderData.getOrderId();
		((TextView) findViewById(R.id.topbar)).setText(R.string.payorder_confirm_order);
		findViewById(R.id.pay).setOnClickListener(new WebAlipayClickListener(this));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(10000);
		WebView webView = (WebView) findViewById(R.id.alipay_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebAlipayViewClient(this));
		webView.setWebChromeClient(new WebAlipayChromeClient(this));
		webView.loadUrl(payResult.getPayUrl());
	}

	/** Asks the server for the payment result; the handler then leaves this screen. */
	void queryPayResult(Handler h) {
		new Thread(new WebAlipayLoader(this, h)).start();
	}

	@Override
	public void onBackPressed() {
		queryPayResult(new WebAlipayHandler(this));
	}
}
