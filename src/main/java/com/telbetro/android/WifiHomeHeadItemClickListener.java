/*
 * Opens WifiDetailActivity for one marker. The index fixed at construction picks an item from the
 * owning activity's wifiList, and that item is sent as a Serializable extra named wifiListData.
 */
package com.telbetro.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class WifiHomeHeadItemClickListener implements View.OnClickListener {
	final WifiHomeHeadActivity.WifiOverlay owner;
	private final int i;

	WifiHomeHeadItemClickListener(WifiHomeHeadActivity.WifiOverlay owner, int i) {
		this.owner = owner;
		this.i = i;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, WifiDetailActivity.class);
		Bundle bundle = new Bundle();
		// The index is read at click time, so it must still be in range for wifiList as it stands
		// then.
		bundle.putSerializable("wifiListData", (Serializable) owner.activity.wifiList.get(i));
		intent.putExtras(bundle);
		owner.activity.startActivity(intent);
	}

}
