// Stand-in for the Baidu Map SDK's MKRoute: one route, as the points it passes through.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Arrays;
import java.util.List;

public class MKRoute {
	private final List<GeoPoint> points;

	MKRoute(GeoPoint... points) {
		this.points = Arrays.asList(points);
	}

	public List<GeoPoint> getPoints() {
		return points;
	}
}
