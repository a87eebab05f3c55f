// Stand-in for the Baidu Map SDK's ItemizedOverlay: a layer of markers. It keeps its items, draws
// each marker at its point and hands a tap on a marker to onTap(index), other taps to
// onTap(GeoPoint, MapView).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	/** Smallest side of the square that counts as a tap on a marker, in pixels. */
	private static final int MIN_HIT_SIZE = 48;

	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public void addItem(List<Item> list) {
		items.addAll(list);
	}

	public void removeAll() {
		items.clear();
	}

	protected Item createItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	/** Called with the index of the tapped marker; returns true when the tap is handled. */
	protected boolean onTap(int index) {
		return false;
	}

	/** Called for a tap on the map that hit no marker of this layer. */
	public boolean onTap(GeoPoint pt, MapView mapView) {
		return false;
	}

	private Drawable markerOf(Item item) {
		return item.marker != null ? item.marker : defaultMarker;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		for (Item item : new ArrayList<Item>(items)) {
			Drawable marker = markerOf(item);
			if (marker == null || item.getPoint() == null) {
				continue;
			}
			Point p = mapView.toPixels(item.getPoint());
			int w = Math.max(marker.getIntrinsicWidth(), MIN_HIT_SIZE / 2);
			int h = Math.max(marker.getIntrinsicHeight(), MIN_HIT_SIZE / 2);
			marker.setBounds(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
			marker.draw(canvas);
		}
	}

	@Override
	boolean tap(MapView mapView, float x, float y) {
		// The marker drawn last lies on top, so it is tried first.
		for (int i = items.size() - 1; i >= 0; i--) {
			Item item = items.get(i);
			if (item.getPoint() == null) {
				continue;
			}
			Drawable marker = markerOf(item);
			int w = Math.max(marker != null ? marker.getIntrinsicWidth() : 0, MIN_HIT_SIZE);
			int h = Math.max(marker != null ? marker.getIntrinsicHeight() : 0, MIN_HIT_SIZE);
			Point p = mapView.toPixels(item.getPoint());
			if (Math.abs(x - p.x) <= w / 2f && y <= p.y + MIN_HIT_SIZE / 4f && y >= p.y - h) {
				if (onTap(i)) {
					return true;
				}
				break;
			}
		}
		return onTap(mapView.fromPixels(x, y), mapView);
	}
}
