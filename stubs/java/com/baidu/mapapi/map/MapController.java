// Stand-in for the Baidu Map SDK's MapController: moves and zooms the stand-in MapView.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;
	boolean clickEnabled = true;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setZoom(float zoom) {
		mapView.setZoom(zoom);
	}

	public void zoomOut() {
		mapView.setZoom(mapView.zoom - 1);
	}

	public void animateTo(GeoPoint pt) {
		mapView.setCenter(pt);
	}

	/** Whether taps on the map reach its overlays. */
	public void enableClick(boolean enabled) {
		clickEnabled = enabled;
	}
}
