/*
 * Map overlay of markers built on the map library's ItemizedOverlay. It claims taps on its own
 * items but lets taps on the bare map pass through.
 */
package com.telbetro.views;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapItemOverlay extends ItemizedOverlay {

	public MapItemOverlay(Drawable marker, MapView mapView) {
			super(marker, mapView);
	}

	@Override
	protected boolean onTap(int index) {
		return true;
	}

	/**
	 * The base class still handles the map tap, but returning false marks the event as not
	 * consumed by this overlay.
	 */
	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		super.onTap(pt, mapView);
		return false;
	}

}
