package com.ralrano.android;

import android.view.View;

import com.ralrano.model.GroupRecord;

/**
 * A long press offers to edit or delete the address.
 */
class ItemLongClickListener implements View.OnLongClickListener {
	final DeliveryAddressListActivity.AddressListAdapter adapter;
	private final int position;

	ItemLongClickListener(DeliveryAddressListActivity.AddressListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public boolean onLongClick(View v) {
		adapter.activity.showDeleteDialog(((GroupRecord) adapter.activity.addresses.get(position)).getAddressId(), position);
		return true;
	}
}
