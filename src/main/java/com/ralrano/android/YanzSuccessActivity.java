package com.ralrano.android;

import android.os.Bundle;
import android.widget.TextView;

import com.ralrano.model.OrderRecord;

/**
 * 验证成功: the coupon of "yanzBean" that a store has just redeemed.
 */
public class YanzSuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yanz_success);
		MyApplication.getInstance().registerActivity(this);
		OrderRecord coupon = (OrderRecord) getIntent().getSerializableExtra("yanzBean");
		// A refused check (status other than "1") shows the server's message instead.
		((TextView) findViewById(R.id.topbar)).setText("1".equals(coupon.getSlot1()) ? "验证成功" : coupon.getSlot2());
		((TextView) findViewById(R.id.coupon_number)).setText(coupon.getSlot3());
		((TextView) findViewById(R.id.coupon_date)).setText(coupon.getSlot5());
		((TextView) findViewById(R.id.coupon_orderid)).setText(coupon.getSlot6());
		((TextView) findViewById(R.id.coupon_subject)).setText(coupon.getSlot7());
		YanzSuccessClickListener listener = new YanzSuccessClickListener(this);
		findViewById(R.id.seecouponslayout).setOnClickListener(listener);
		findViewById(R.id.back).setOnClickListener(listener);
	}
}
