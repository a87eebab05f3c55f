package com.lorbezo.android;

import static stub.server.TestServer.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.lorbezo.model.QueryResult;
import com.telbetro.views.MapItemOverlay;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.TestServer;

/** Car violations against the stand-in's records: A1234/56789 has two, B8888/12345 none. */
@RunWith(RobolectricTestRunner.class)
public class ViolationQueryTest {

	@Before
	public void setUp() {
		TestServer.ensureStarted();
	}


	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Types a car into the add screen, taps Search, waits for the answer; the intent it opened, or null. */
	static Intent query(MainActivity a, String plate, String code) {
		a.carNumInput.setText(plate);
		a.authCodeInput.setText(code);
		a.findViewById(R.id.search_btn).performClick();
		waitFor(() -> a.progressDialog == null);
		return shadowOf(a).getNextStartedActivity();
	}

	static MainActivity openMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Saves the cars as the add screen does (plate, code, type code). */
	static void saveCars(String... cars) {
		SharedPreferences.Editor e = prefs("caresInfo").edit().putInt("count", cars.length / 3);
		for (int i = 0; i < cars.length / 3; i++) {
			e.putString("carnum_" + i, cars[3 * i]).putString("carauth_" + i, cars[3 * i + 1])
					.putString("seletype_" + i, cars[3 * i + 2]).putString("cartype_" + i, "小型汽车");
		}
		e.commit();
	}

	@Test
	public void addingACarQueriesItsViolationsAndSavesTheCar() {
		MainActivity a = openMain();
		Intent results = query(a, "A1234", "56789");
		assertEquals(IllegalResListActivity.class.getName(), results.getComponent().getClassName());
		assertEquals(2, ((ArrayList<?>) results.getSerializableExtra("illegal_list")).size());
		assertEquals("A1234", results.getStringExtra("carnum"));
		assertTrue(a.isFinishing());
		SharedPreferences cars = prefs("caresInfo");
		assertEquals(1, cars.getInt("count", -1));
		assertEquals("A1234", cars.getString("carnum_0", ""));
		assertEquals("56789", cars.getString("carauth_0", ""));
		assertEquals("02", cars.getString("seletype_0", ""));
	}

	@Test
	public void resultsShowCountPointsFineAndEachViolation() {
		Intent results = query(openMain(), "A1234", "56789");
		IllegalResListActivity r = Robolectric.buildActivity(IllegalResListActivity.class, results).setup().get();
		assertEquals("2", text(r.getWindow().getDecorView(), R.id.txt_result));
		assertEquals("3", text(r.getWindow().getDecorView(), R.id.totalfsid));
		assertEquals("300", text(r.getWindow().getDecorView(), R.id.totalfkid));
		ListView list = r.findViewById(R.id.result_list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("2013-12-20 08:35", text(row, R.id.date));
		assertEquals("长虹路与人民路交叉口", text(row, R.id.address));
		assertEquals("不按导向车道行驶", text(row, R.id.action));
		assertEquals("3200", text(row, R.id.amount));
		assertEquals("2", prefs("caresInfo").getString("iiiegalcount_0", ""));
	}

	@Test
	public void lookMapShowsWhereTheViolationHappened() {
		Intent results = query(openMain(), "A1234", "56789");
		IllegalResListActivity r = Robolectric.buildActivity(IllegalResListActivity.class, results).setup().get();
		ListView list = r.findViewById(R.id.result_list);
		list.getAdapter().getView(1, null, list).findViewById(R.id.lookmapid).performClick();
		assertEquals("无法定位到该位置地点", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(r).getNextStartedActivity());

		list.getAdapter().getView(0, null, list).findViewById(R.id.lookmapid).performClick();
		IllegalMapActivity m = Robolectric.buildActivity(IllegalMapActivity.class,
				shadowOf(r).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("此地37人 发生违章52次", text(m.findViewById(R.id.bmapsViewid), com.telbetro.android.R.id.tips_text));
		int markers = 0;
		for (Overlay o : ((MapView) m.findViewById(R.id.bmapsViewid)).getOverlays()) {
			markers += o instanceof MapItemOverlay ? ((MapItemOverlay) o).size() : 0;
		}
		assertEquals(1, markers);
		m.finish();
	}

	@Test
	public void offlineTheLastResultsComeBackFromTheSavedKeys() {
		query(openMain(), "A1234", "56789");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Intent results = query(openMain(), "A1234", "56789");
		assertFalse(results.getBooleanExtra("isNetwork", true));
		ArrayList<?> list = (ArrayList<?>) results.getSerializableExtra("illegal_list");
		QueryResult first = (QueryResult) list.get(0);
		assertEquals("2", first.getIllegalCount());
		assertEquals("200", first.getFee());
		assertEquals("112.160100", first.getPosX());
		assertEquals("32.043300", first.getPosY());
		IllegalResListActivity r = Robolectric.buildActivity(IllegalResListActivity.class, results).setup().get();
		assertEquals("A1234", text(r.getWindow().getDecorView(), R.id.topbar));
	}

	@Test
	public void anUnknownPlateHasNoViolationsAndAWrongCodeShowsTheServersMessage() {
		Intent results = query(openMain(), "C0000", "11111");
		assertNull(results.getSerializableExtra("illegal_list"));
		IllegalResListActivity r = Robolectric.buildActivity(IllegalResListActivity.class, results).setup().get();
		assertEquals("0", text(r.getWindow().getDecorView(), R.id.txt_result));
		assertEquals(0, ((ListView) r.findViewById(R.id.result_list)).getAdapter().getCount());

		MainActivity a = openMain();
		assertNull(query(a, "A1234", "00000"));
		assertEquals("车辆识别代号不正确", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theCodeHintOverlayClosesOnceAndBackThenLeaves() {
		MainActivity a = openMain();
		a.findViewById(R.id.codeButton).performClick();
		assertTrue(a.floatingView != null);
		a.findViewById(R.id.bott).performClick();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void savedCarsRequeryAndALongPressDeletesTheCar() {
		saveCars("A1234", "56789", "02");
		CarIllegalActivity c = Robolectric.buildActivity(CarIllegalActivity.class).setup().get();
		ListView list = c.findViewById(R.id.careslist);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("鄂FA1234", text(row, R.id.carnumid));
		row.findViewById(R.id.caresnameid).performClick();
		waitFor(() -> c.progressDialog == null);
		Intent results = shadowOf(c).getNextStartedActivity();
		assertEquals("A1234", results.getStringExtra("carnum"));
		assertEquals(2, ((ArrayList<?>) results.getSerializableExtra("illegal_list")).size());

		row.findViewById(R.id.caresnameid).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", prefs("caresInfo").getString("carnum_0", ""));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(c.getString(R.string.warn_message2), text(c.getWindow().getDecorView(), R.id.warn_message));
	}

	@Test
	public void carGridQueriesACellAndALongPressDeletesIt() {
		saveCars("B8888", "12345", "02", "A1234", "56789", "02");
		IllegalCarActivity g = Robolectric.buildActivity(IllegalCarActivity.class).setup().get();
		GridView grid = g.findViewById(R.id.my_car_gridview);
		assertEquals(3, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("鄂FB8888", text(cell, R.id.carnumid));
		grid.performItemClick(cell, 0, 0);
		waitFor(() -> g.progressDialog == null);
		Intent results = shadowOf(g).getNextStartedActivity();
		assertEquals("B8888", results.getStringExtra("carnum"));
		IllegalResListActivity r = Robolectric.buildActivity(IllegalResListActivity.class, results).setup().get();
		assertEquals(0, ((ListView) r.findViewById(R.id.result_list)).getAdapter().getCount());

		grid.getOnItemLongClickListener().onItemLongClick(grid, cell, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", prefs("caresInfo").getString("carnum_0", ""));
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("鄂FA1234", text(grid.getAdapter().getView(0, null, grid), R.id.carnumid));
	}
}
