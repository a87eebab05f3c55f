/*
 * Shows the order detail layout and registers the activity with the application's activity
 * registry.
 */
package com.ralrano.android;

import android.os.Bundle;

/**
 * 当前用户的订单信息详情。
 *
 */
public class MyOrderDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorderdetail);
		MyApplication.getInstance().registerActivity(this);
		
	}

}
