/*
 * Popup click listener for WxxyMapActivity whose click handler does nothing.
 */
package com.telbetro.android;

import com.baidu.mapapi.map.PopupClickListener;

class WxxyMapPopupClickListener implements PopupClickListener {
	final WxxyMapActivity activity;

	WxxyMapPopupClickListener(WxxyMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickedPopup(int index) {
	}
}
