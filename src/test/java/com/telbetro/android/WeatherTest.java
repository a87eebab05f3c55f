package com.telbetro.android;

import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.TestServer;

/** The weather screen: today and the coming days from the stand-in's forecast, then from its cache. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	private static final String SERVER = System.getProperty("soap.baseUrl");

	@Before
	public void setUp() {
		TestServer.ensureStarted();
		RuntimeEnvironment.getApplication().getSharedPreferences("store_weather", Context.MODE_PRIVATE).edit().clear().commit();
	}

	@After
	public void serverBack() {
		System.setProperty("soap.baseUrl", SERVER);
	}

	static String text(WeatherActivity w, int id) {
		return ((TextView) w.findViewById(id)).getText().toString();
	}

	static List<String> days(WeatherActivity w, int id) {
		GridView grid = (GridView) w.gridViews.get(0);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			out.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(id)).getText().toString());
		}
		return out;
	}

	static void checkShown(WeatherActivity w) {
		assertEquals("6°", text(w, R.id.weather_wdid));
		assertEquals("多云", text(w, R.id.weather_tq));
		assertEquals("9°~1°", text(w, R.id.weather_wdcz));
		assertEquals("3级东北风", text(w, R.id.weather_fxz));
		assertEquals(1, w.gridViews.size());
		assertEquals(List.of("11°~2°", "8°~0°", "5°~-2°", "7°~-1°"), days(w, R.id.weather_wdcz));
		assertEquals(List.of("晴", "小雨", "小雪", "晴"), days(w, R.id.weather_tqbh));
	}

	@Test
	public void forecastIsFetchedThenShownFromTheCache() {
		WeatherActivity w = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		waitFor(() -> w.gridViews != null);
		checkShown(w);
		// an hour's cache: the next visit shows it without asking the server
		System.setProperty("soap.baseUrl", "http://127.0.0.1:9");
		WeatherActivity again = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		checkShown(again);
		w.findViewById(R.id.back).performClick();
		assertTrue(w.isFinishing());
	}

	@Test
	public void failedFetchClosesTheDialogAndShowsNoForecast() {
		System.setProperty("soap.baseUrl", "http://127.0.0.1:9");
		WeatherActivity w = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		waitFor(() -> !w.loadingDialog.isShowing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(w.gridViews);
		assertEquals("", text(w, R.id.weather_wdcz));
	}
}
