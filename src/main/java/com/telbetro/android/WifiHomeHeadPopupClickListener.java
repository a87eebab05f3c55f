/*
 * Responds to taps on a WifiHomeHeadActivity map popup only by logging the tapped index; the
 * owning overlay is held but not read.
 */
package com.telbetro.android;

import com.baidu.mapapi.map.PopupClickListener;
import com.zenvivel.common.DialogUtil;

class WifiHomeHeadPopupClickListener implements PopupClickListener {
	final WifiHomeHeadActivity.WifiOverlay owner;

	WifiHomeHeadPopupClickListener(WifiHomeHeadActivity.WifiOverlay owner) {
		this.owner = owner;
	}

	@Override
	public void onClickedPopup(int index) {
		// 在此处理弹窗被点击
		DialogUtil.logMessage("onClickedPopup", "onClickedPopup:" + index);

	}
}
