/*
 * Handles taps on a map popup for WifiHomeActivity2 by writing one fixed log message; neither the
 * popup index nor the held activity is used.
 */
package com.telbetro.android;

import com.baidu.mapapi.map.PopupClickListener;
import com.zenvivel.common.DialogUtil;

class WifiHomeActivity2PopupClickListener implements PopupClickListener {
	final WifiHomeActivity2 activity;

	WifiHomeActivity2PopupClickListener(WifiHomeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClickedPopup(int index) {
		// 弹窗点击
		DialogUtil.logMessage("click", "clickapoapo");
	}
}
