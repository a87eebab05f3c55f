/*
 * Receives Baidu map popup clicks for IllegalMapActivity; a click at any index has no effect.
 */
package com.lorbezo.android;

import com.baidu.mapapi.map.PopupClickListener;

class MapPopupClickListener implements PopupClickListener {
	final IllegalMapActivity activity;	
	
	MapPopupClickListener(IllegalMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClickedPopup(int index) {
	}

}
