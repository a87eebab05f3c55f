/*
 * Receives clicks on a map popup; onClickedPopup ignores the index and does nothing.
 */
package com.ralrano.android;

import com.baidu.mapapi.map.PopupClickListener;

/**
 * 点击
 */
class DealMapPopupListener implements PopupClickListener {
	final DealMapActivity activity;

	DealMapPopupListener(DealMapActivity dealMapActivity) {
		this.activity = dealMapActivity;
	}

	public void onClickedPopup(int index) {

	}
}
