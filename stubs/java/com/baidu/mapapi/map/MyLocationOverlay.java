// Stand-in for the Baidu Map SDK's MyLocationOverlay: marks the user's position (LocationData) on
// the map; a tap on it goes to dispatchTap().
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
	private static final int HIT_RADIUS = 24;

	private LocationData data;
	private Drawable marker;
	boolean compassEnabled;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void enableCompass() {
		compassEnabled = true;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	/** Called when the user taps the position mark; returns true when handled. */
	protected boolean dispatchTap() {
		return false;
	}

	private GeoPoint position() {
		if (data == null || (data.latitude == 0 && data.longitude == 0)) {
			return null;
		}
		return new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6));
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		GeoPoint pt = position();
		if (pt == null) {
			return;
		}
		Point p = mapView.toPixels(pt);
		if (marker != null) {
			int w = Math.max(marker.getIntrinsicWidth(), HIT_RADIUS);
			int h = Math.max(marker.getIntrinsicHeight(), HIT_RADIUS);
			marker.setBounds(p.x - w / 2, p.y - h / 2, p.x + w / 2, p.y + h / 2);
			marker.draw(canvas);
		} else {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.BLUE);
			canvas.drawCircle(p.x, p.y, HIT_RADIUS / 2f, paint);
		}
	}

	@Override
	boolean tap(MapView mapView, float x, float y) {
		GeoPoint pt = position();
		if (pt == null) {
			return false;
		}
		Point p = mapView.toPixels(pt);
		return Math.abs(x - p.x) <= HIT_RADIUS && Math.abs(y - p.y) <= HIT_RADIUS && dispatchTap();
	}
}
