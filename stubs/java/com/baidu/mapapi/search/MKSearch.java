// Stand-in for the Baidu Map SDK's MKSearch. With no map service to ask, reverse geocoding
// answers an address made from the point itself, and a driving search answers one plan with a
// straight route from start to end. Answers arrive later on the main looper, as the real ones do.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Locale;

public class MKSearch {
	/** Error code passed with a search that cannot be answered. */
	static final int ERROR_NO_RESULT = 100;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;
	int drivingPolicy;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int setDrivingPolicy(int policy) {
		drivingPolicy = policy;
		return 0;
	}

	public int reverseGeocode(final GeoPoint pt) {
		if (pt == null) {
			return -1;
		}
		final MKAddrInfo info = new MKAddrInfo();
		info.type = 1;
		info.geoPt = pt;
		info.strAddr = String.format(Locale.US, "%.6f,%.6f", pt.getLatitudeE6() / 1e6,
				pt.getLongitudeE6() / 1e6);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetAddrResult(info, 0);
				}
			}
		});
		return 0;
	}

	public int drivingSearch(String startCity, final MKPlanNode start, String endCity,
			final MKPlanNode end) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (start == null || end == null || start.pt == null || end.pt == null) {
					listener.onGetDrivingRouteResult(null, ERROR_NO_RESULT);
					return;
				}
				MKRoutePlan plan = new MKRoutePlan(new MKRoute(start.pt, end.pt));
				listener.onGetDrivingRouteResult(new MKDrivingRouteResult(start, plan), 0);
			}
		});
		return 0;
	}

	/** Drops the listener: answers still pending are not delivered. */
	public void destory() {
		listener = null;
	}
}
