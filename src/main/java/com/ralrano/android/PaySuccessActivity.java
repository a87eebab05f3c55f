package com.ralrano.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrano.model.GroupRecord;
import com.ralrano.model.MemberRecord;

/**
 * 支付成功: the paid order of "orderdata"; from here to the coupons, or back to the deals.
 */
public class PaySuccessActivity extends BaseActivity {
	Intent intent;
	MemberRecord account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success);
		MyApplication.getInstance().registerActivity(this);
		intent = getIntent();
		GroupRecord order = (GroupRecord) intent.getSerializableExtra("orderdata");
		SharedPreferences prefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
		account = new MemberRecord();
		account.setSlot3(prefs.getString("uid", ""));
		account.setSlot5(prefs.getString("username", ""));
		((TextView) findViewById(R.id.topbar)).setText("支付成功");
		if (order != null) {
			// the order form names the deal by showtitle, a balance-pay result by subject
			((TextView) findViewById(R.id.title)).setText(order.getTitle() != null ? order.getTitle() : order.getSlot5());
			((TextView) findViewById(R.id.totalprice)).setText(order.getTotalFee() + "元");
		}
		PaySuccessClickListener listener = new PaySuccessClickListener(this);
		findViewById(R.id.seecouponslayout).setOnClickListener(listener);
		findViewById(R.id.buyaheadlayout).setOnClickListener(listener);
		findViewById(R.id.back).setOnClickListener(listener);
	}
}
