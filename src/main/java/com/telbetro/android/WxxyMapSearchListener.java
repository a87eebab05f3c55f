/*
 * Receives map search results for WxxyMapActivity and draws only route results. The driving,
 * transit and walking callbacks share one flow. On a nonzero error or a null result they show a
 * short toast and stop. Otherwise they build an overlay from the first plan, replace all map
 * overlays with it, redraw the map and animate to the start point. Every other callback is empty.
 */
package com.telbetro.android;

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

class WxxyMapSearchListener implements MKSearchListener {
	final WxxyMapActivity activity;
	WxxyMapSearchListener(WxxyMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		// Only error 0 with a non-null result goes on, so the plan lookups below never see a
		// failed search.
		if (error != 0 || res == null) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		RouteOverlay routeOverlay = new RouteOverlay(activity,
				activity.mapView);
		// 此处仅展示第一个方案
		routeOverlay.setData(res.getPlan(0).getRoute(0));
		// Clearing first removes any earlier route and every other overlay, so only this route is
		// shown.
		activity.mapView.getOverlays().clear();
		activity.mapView.getOverlays().add(routeOverlay);
		// Forces a redraw, so the new overlay appears without waiting for another map event.
		activity.mapView.invalidate();

		// Moves the map to the route's start point.
		activity.mapView.getController().animateTo(res.getStart().pt);
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		if (error != 0 || res == null) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// Transit data is set from the whole first plan, while driving and walking pass the first
		// route of their first plan.
		TransitOverlay routeOverlay = new TransitOverlay(activity,
				activity.mapView);
		// 此处仅展示第一个方案
		routeOverlay.setData(res.getPlan(0));
		activity.mapView.getOverlays().clear();
		activity.mapView.getOverlays().add(routeOverlay);
		activity.mapView.invalidate();

		activity.mapView.getController().animateTo(res.getStart().pt);
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		if (error != 0 || res == null) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		RouteOverlay routeOverlay = new RouteOverlay(activity,
				activity.mapView);
		// 此处仅展示第一个方案
		routeOverlay.setData(res.getPlan(0).getRoute(0));
		activity.mapView.getOverlays().clear();
		activity.mapView.getOverlays().add(routeOverlay);
		activity.mapView.invalidate();

		activity.mapView.getController().animateTo(res.getStart().pt);
	}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {

	}
}
