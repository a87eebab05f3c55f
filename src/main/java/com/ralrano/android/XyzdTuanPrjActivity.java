package com.ralrano.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ralrano.android.util.UiUtils;

/**
 * Start screen of the group-buy module as a program of its own: StartupChecker checks the network
 * and the version, then opens MenuTabActivity.
 */
public class XyzdTuanPrjActivity extends BaseActivity {
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().registerActivity(this);
		new Handler().post(new StartupChecker(this));
	}

	boolean isNetworkAvailable(Context context) {
		return UiUtils.isNetworkAvailable(context);
	}
}
