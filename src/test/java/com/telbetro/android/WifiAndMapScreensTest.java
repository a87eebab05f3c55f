package com.telbetro.android;

import static com.telbetro.android.ServicesTestSupport.column;
import static com.telbetro.android.ServicesTestSupport.tapRow;
import static com.telbetro.android.ServicesTestSupport.waitColumn;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.telbetro.cinema.FilmDetail;
import com.telbetro.cinema.MemberInfo;
import com.zenvivel.android.ImagePagerActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WiFi hotspots on the map and in the list, a hotspot's detail, and a place on the map with a route. */
@RunWith(RobolectricTestRunner.class)
public class WifiAndMapScreensTest {
	private static final String WANDA = "万达广场商场WiFi", STATION = "襄阳火车站候车厅WiFi", SQUARE = "诸葛亮广场免费WiFi";

	private static WifiHomeHeadActivity openHotspots() {
		WifiHomeHeadActivity a = Robolectric.buildActivity(WifiHomeHeadActivity.class).setup().get();
		waitColumn(a.listView, R.id.wifiTitle, Arrays.asList(WANDA, STATION, SQUARE));
		return a;
	}

	private static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void hotspotsShowInTheListAndAsMarkersWhosePopupOpensTheDetail() {
		// standing at the Wanda hotspot, whose marker is then in the middle of the map
		ServicesTestSupport.start("32.047082", "112.164119");
		WifiHomeHeadActivity a = openHotspots();
		assertEquals(Arrays.asList("[2]", "[1]", "[1]"), column(ServicesTestSupport.adapterOf(a.listView), a.listView, R.id.wifitype));
		assertEquals("0.0km", ((TextView) a.progressView.getView(0, null, a.listView).findViewById(R.id.distanceid)).getText().toString());
		MapView map = a.mapView;
		tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
		// touching the map gives it the whole screen
		assertEquals(View.GONE, a.listLayout.getVisibility());
		TextView popup = WifiHomeHeadActivity.popupView.findViewById(R.id.tips_text);
		assertEquals(WANDA + " ", popup.getText().toString());
		assertTrue(WifiHomeHeadActivity.popupView.getParent() == map);
		WifiHomeHeadActivity.popupView.performClick();
		MemberInfo hotspot = (MemberInfo) shadowOf(a).getNextStartedActivity().getSerializableExtra("wifiListData");
		assertEquals("2", hotspot.getUserId());
		// the toggle in the title bar brings the list back
		a.findViewById(R.id.wifimaplayout).performClick();
		assertEquals(View.VISIBLE, a.listLayout.getVisibility());
	}

	@Test
	public void hotspotDetailShowsItsTextPhotosMapAndPhone() {
		ServicesTestSupport.start(ServicesTestSupport.LAT, ServicesTestSupport.LNG);
		WifiHomeHeadActivity a = Robolectric.buildActivity(WifiHomeHeadActivity.class).setup().get();
		waitColumn(a.listView, R.id.wifiTitle, Arrays.asList(SQUARE, WANDA, STATION));
		tapRow(a.listView, 0);
		WifiDetailActivity d = Robolectric.buildActivity(WifiDetailActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		waitFor(() -> d.imageUrls != null);
		assertEquals("　　广场全覆盖，连接热点 XY-FREE 即可上网。", d.merchants.getText().toString());
		assertEquals("1", d.imgCount.getText().toString());
		d.wifiImage.performClick();
		assertEquals(ImagePagerActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		d.findViewById(R.id.map_layout).performClick();
		FilmDetail place = (FilmDetail) shadowOf(d).getNextStartedActivity().getSerializableExtra("storeListData");
		assertEquals("32.012800", place.getReleaseDate());
		assertEquals(SQUARE, place.getFilmId());
		d.findViewById(R.id.tel_layout).performClick();
		assertEquals("tel:0710-3600001", shadowOf(d).getNextStartedActivity().getDataString());
	}

	@Test
	public void mapShowsThePlaceAndDrawsTheDrivingRouteFromTheFix() {
		ServicesTestSupport.start(ServicesTestSupport.LAT, ServicesTestSupport.LNG);
		FilmDetail place = new FilmDetail();
		place.setFilmId("襄阳市中心医院");
		place.setLatitude("32.010500");
		place.setLongitude("112.151200");
		WxxyMapActivity m = Robolectric.buildActivity(WxxyMapActivity.class,
				new Intent().putExtra("storeListData", place)).setup().get();
		waitFor(() -> m.locationData.latitude != 0);
		TextView title = m.mapView.getChildAt(0).findViewById(R.id.tips_text);
		assertEquals("襄阳市中心医院", title.getText().toString());
		// the first fix centres the place, the locate button the user's own position
		Bundle state = new Bundle();
		m.mapView.onSaveInstanceState(state);
		assertEquals(m.point.getLatitudeE6(), state.getInt("mapview_center_lat"));
		m.findViewById(R.id.map_locate_view).performClick();
		int own = (int) (Double.parseDouble(ServicesTestSupport.LAT) * 1e6);
		waitFor(() -> {
			m.mapView.onSaveInstanceState(state);
			return state.getInt("mapview_center_lat") == own;
		});
		assertEquals(own, state.getInt("mapview_center_lat"));
		m.findViewById(R.id.route).performClick();
		waitFor(() -> m.mapView.getOverlays().size() == 1 && m.mapView.getOverlays().get(0) instanceof RouteOverlay);
		assertTrue(m.mapView.getOverlays().get(0) instanceof RouteOverlay);
	}
}
