/*
 * A map view whose touch handling hides the shared popup overlay when a touch ends without the map
 * consuming it.
 */
package com.telbetro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

public class WxxyMyMapView extends MapView {
	/**
	 * Static, so one overlay is shared by every instance. It stays null until other code assigns
	 * it, and while it is null nothing is hidden.
	 */
	public static PopupOverlay popupOverlay = null;

	public WxxyMyMapView(Context context) {
		super(context);
	}

	public WxxyMyMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WxxyMyMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = super.onTouchEvent(event);
		if (!ret) {
			if (null != popupOverlay) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_UP) {
					// 让popupOverlay隐藏
					popupOverlay.hidePop();
				}
			}
		}
		// Returning true even when the map did not handle the event keeps this view receiving the
		// rest of each gesture, including the up event that hides the popup.
		return true;
	}
}
