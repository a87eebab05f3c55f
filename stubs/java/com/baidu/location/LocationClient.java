// Stand-in for the Baidu Location SDK's LocationClient, a positioning device. It reports a fixed
// position, read at each fix from the system properties baidu.location.latitude and
// baidu.location.longitude (decimal degrees; default a point in Xiangyang, Hubei, the city the app serves), to its registered
// listeners on the main looper: once after start() and each requestLocation(), and every scanSpan
// milliseconds while started.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	static final String LATITUDE_PROPERTY = "baidu.location.latitude";
	static final String LONGITUDE_PROPERTY = "baidu.location.longitude";
	static final double DEFAULT_LATITUDE = 32.0090;
	static final double DEFAULT_LONGITUDE = 112.1400;
	/** Accuracy reported with each fix, in metres. */
	static final float RADIUS = 30f;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation fix = new BDLocation(coordinate(LATITUDE_PROPERTY, DEFAULT_LATITUDE),
					coordinate(LONGITUDE_PROPERTY, DEFAULT_LONGITUDE), RADIUS, 0f);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(fix);
			}
			if (option.scanSpan > 0) {
				mainHandler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
		mainHandler.removeCallbacks(deliver);
	}

	/** Asks for a fix now; ignored while the client is stopped. */
	public void requestLocation() {
		if (started) {
			mainHandler.removeCallbacks(deliver);
			mainHandler.post(deliver);
		}
	}

	private static double coordinate(String property, double fallback) {
		String value = System.getProperty(property);
		if (value != null) {
			try {
				return Double.parseDouble(value.trim());
			} catch (NumberFormatException e) {
				// an unreadable setting leaves the default position
			}
		}
		return fallback;
	}
}
