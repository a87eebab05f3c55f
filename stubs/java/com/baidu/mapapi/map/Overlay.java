// Stand-in for the Baidu Map SDK's Overlay: a layer that MapView draws and offers taps to.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public class Overlay {
	/** Draws this layer on the map; the base layer draws nothing. */
	void draw(Canvas canvas, MapView mapView) {
	}

	/** Offers a tap at screen point (x, y); returns true when this layer handled it. */
	boolean tap(MapView mapView, float x, float y) {
		return false;
	}
}
