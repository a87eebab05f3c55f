package com.ralrano.android;

import android.view.View;

class ListBackClickListener implements View.OnClickListener {
	final DeliveryAddressListActivity activity;

	ListBackClickListener(DeliveryAddressListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
