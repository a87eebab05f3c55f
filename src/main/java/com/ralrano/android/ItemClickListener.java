package com.ralrano.android;

import android.content.Intent;
import android.view.View;

import com.ralrano.model.GroupRecord;

/**
 * A tapped address opens for editing.
 */
class ItemClickListener implements View.OnClickListener {
	final DeliveryAddressListActivity.AddressListAdapter adapter;
	private final int position;

	ItemClickListener(DeliveryAddressListActivity.AddressListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		GroupRecord address = (GroupRecord) adapter.activity.addresses.get(position);
		Intent intent = new Intent(adapter.activity, DeliveryAddressAdd_UpdateActivity.class);
		intent.putExtra("uid", adapter.activity.uid);
		intent.putExtra("addressid", address.getAddressId());
		intent.putExtra("state", "update");
		intent.putExtra("orderBean", address);
		adapter.activity.startActivity(intent);
	}
}
