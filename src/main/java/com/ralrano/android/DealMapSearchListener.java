/*
 * Receives Baidu map search results for DealMapActivity and draws routes. Driving, transit and
 * walking results each replace all overlays on the activity's mapView with one overlay built from
 * the first plan. The map is then redrawn and animated to the route's start point. A nonzero error
 * or a null result shows a "no result" toast instead. The address, bus line, POI, share and
 * suggestion callbacks are empty, so those results have no effect.
 */
package com.ralrano.android;

import android.widget.Toast;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

/**
 * 查询监听
 */
class DealMapSearchListener implements MKSearchListener {
	final DealMapActivity activity;

	DealMapSearchListener(DealMapActivity dealMapActivity) {
		this.activity = dealMapActivity;
	}

	public void onGetAddrResult(MKAddrInfo res, int error) {

	}

	public void onGetBusDetailResult(MKBusLineResult result, int iError) {

	}

	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		// Only error 0 together with a non-null result draws the route; any other combination goes
		// to the toast.
		if (error == 0 && res != null) {
			// Only the first route of the first plan is drawn; other plans in the result are
			// ignored.
			RouteOverlay routeOverlay = new RouteOverlay(this.activity, this.activity.mapView);
			// 此处仅展示一个方案作为示例
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			// Clearing before adding keeps a single route on the map, so repeated searches do not
			// stack overlays.
			this.activity.mapView.getOverlays().clear();
			this.activity.mapView.getOverlays().add(routeOverlay);
			// invalidate makes the map redraw with the new overlay before it animates to the start
			// point.
			this.activity.mapView.invalidate();
			// 真正地图的中心点在这里
			this.activity.mapView.getController().animateTo(res.getStart().pt);

		} else {
			Toast.makeText(this.activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
	}

	public void onGetPoiDetailSearchResult(int type, int error) {

	}

	public void onGetPoiResult(MKPoiResult res, int type, int error) {

	}

	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {

	}

	public void onGetSuggestionResult(MKSuggestionResult res, int error) {

	}

	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		if (error == 0 && res != null) {
			// A transit overlay takes a whole plan rather than a single route, so it gets plan 0
			// directly.
			TransitOverlay routeOverlay = new TransitOverlay(this.activity, this.activity.mapView);
			// 此处仅展示一个方案作为示例
			routeOverlay.setData(res.getPlan(0));
			this.activity.mapView.getOverlays().clear();
			this.activity.mapView.getOverlays().add(routeOverlay);
			this.activity.mapView.invalidate();
			// 真正地图的中心点在这里
			this.activity.mapView.getController().animateTo(res.getStart().pt);

		} else {
			Toast.makeText(this.activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
	}

	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		if (error == 0 && res != null) {
			// Walking results are drawn in the same steps as driving ones.
			RouteOverlay routeOverlay = new RouteOverlay(this.activity, this.activity.mapView);
			// 此处仅展示一个方案作为示例
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			this.activity.mapView.getOverlays().clear();
			this.activity.mapView.getOverlays().add(routeOverlay);
			this.activity.mapView.invalidate();
			// 真正地图的中心点在这里
			this.activity.mapView.getController().animateTo(res.getStart().pt);
		} else {
			Toast.makeText(this.activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
	}
}
