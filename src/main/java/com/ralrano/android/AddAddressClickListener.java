package com.ralrano.android;

import android.content.Intent;
import android.view.View;

/**
 * 新增收货地址
 */
class AddAddressClickListener implements View.OnClickListener {
	final DeliveryAddressListActivity activity;

	AddAddressClickListener(DeliveryAddressListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, DeliveryAddressAdd_UpdateActivity.class);
		intent.putExtra("uid", activity.uid);
		activity.startActivity(intent);
	}
}
