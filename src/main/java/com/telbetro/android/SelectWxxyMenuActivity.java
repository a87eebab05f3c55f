/*
 * Presents a dimmed menu with three choices for the page named by the "wapUrl" extra: refresh,
 * open in an external browser, or cancel. Refresh returns RESULT_OK to the caller, together with
 * the launch intent. Every other tap, and any touch that reaches the activity, closes it without
 * setting a result.
 */
package com.telbetro.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;

public class SelectWxxyMenuActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout dialogLayout;
	private Intent launchIntent;
	private String wapUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_browser_layout);
		initViews();
	}

	private void initViews() {
		dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
		dialogLayout.getBackground().setAlpha(200);
		dialogLayout.setOnClickListener(this);
		findViewById(R.id.btn_refresh).setOnClickListener(this);
		findViewById(R.id.btn_open_browser).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		launchIntent = getIntent();
		wapUrl = launchIntent.getStringExtra("wapUrl");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dialog_layout:
			finish();
			break;
		case R.id.btn_refresh:
			refreshBrowser();
			break;
		case R.id.btn_open_browser:
			openInBrowser();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			finish();
			break;
		}
	}

	private void refreshBrowser() {
		DialogUtil.logMessage("refresh_browser", "refresh_browser");
		// Passes the original launch intent, with its wapUrl, back to the caller as the result
		// data.
		setResult(Activity.RESULT_OK, launchIntent);
		finish();
	}

	private void openInBrowser() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(wapUrl));
		// Targets the stock browser component by name, and falls back to any
		// handler of the URL if that component is not present.
		intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		if (intent.resolveActivity(getPackageManager()) == null) {
			intent.setComponent(null);
		}
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch not consumed by a child view closes the menu.
		finish();
		return super.onTouchEvent(event);
	}
}
