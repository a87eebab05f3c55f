/*
 * Opens WifiDetailActivity for one marker of WifiHomeActivity's overlay. It sends the wifiItems
 * entry at the index fixed at construction as a Serializable extra named wifiListData.
 */
package com.telbetro.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class WifiHomeItemClickListener implements View.OnClickListener {
	final WifiHomeActivity.WifiOverlay owner;
	private final int i;

	WifiHomeItemClickListener(WifiHomeActivity.WifiOverlay owner, int i) {
		this.owner = owner;
		this.i = i;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, WifiDetailActivity.class);
		Bundle bundle = new Bundle();
		// The entry is read when the click happens, so the index must still be in range for
		// wifiItems at that time.
		bundle.putSerializable("wifiListData", (Serializable) owner.activity.wifiItems.get(i));
		intent.putExtras(bundle);
		owner.activity.startActivity(intent);
	}

}
