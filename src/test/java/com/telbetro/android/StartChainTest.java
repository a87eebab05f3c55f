package com.telbetro.android;

import static stub.server.TestServer.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbetro.cinema.AppCache;
import com.zenvivel.android.ForumPostActivity;
import com.zenvivel.android.MoreActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import stub.server.TestServer;

/** Program start: splash, guide, the tab host, the home screen and the More tab against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

	@Before
	public void setUp() {
		TestServer.ensureStarted();
		AppCache.bannerList = null;
		AppCache.localNewsList = null;
		AppCache.tipOffList = null;
		AppCache.hotMovieList = null;
	}


	/** Until the home page has shown all four of its loads (none left in flight). */
	static NewMainActivity homeLoaded(NewMainActivity home) {
		waitFor(() -> home.topNewsTitle.getText().length() > 0 && home.revelationsTitle3.getText().length() > 0
				&& home.movieDesc3.getText().length() > 0 && home.findViewById(R.id.mvp) != null
				&& ((android.support.v4.view.ViewPager) home.findViewById(R.id.mvp)).getAdapter() != null);
		return home;
	}

	static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static Class<?> next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : shadowOf(i).getIntentClass();
	}

	/** Runs the splash until its timed jump; returns the screen it started. */
	private static Intent runSplash() {
		WelcomActivity splash = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		// until its banner request has ended (with or without a banner), so none runs on into the next test
		waitFor(() -> ((AsyncTask<?, ?, ?>) ReflectionHelpers.getField(splash, "dataTask")).getStatus() == AsyncTask.Status.FINISHED);
		idleFor(3000);
		idleFor(3000);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void splashShowsGuideOnFirstRunOfAVersionThenMain() {
		assertEquals(GuideActivity.class, shadowOf(runSplash()).getIntentClass());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("version_key", 0));
		assertEquals(MainActivity.class, shadowOf(runSplash()).getIntentClass());
	}

	/** The live rows of a table of the stand-in server (objects of its class loader). */
	@SuppressWarnings("unchecked")
	static List<Object> serverRows(String table) throws Exception {
		Object server = Class.forName("stub.server.StubServer", true, ClassLoader.getSystemClassLoader()).getMethod("shared").invoke(null);
		java.lang.reflect.Field f = server.getClass().getDeclaredField("store");
		f.setAccessible(true);
		Object store = f.get(server);
		return (List<Object>) store.getClass().getMethod("rows", String.class).invoke(store, table);
	}

	@Test
	public void splashWithoutItsBannerStillJumps() throws Exception {
		List<Object> rows = serverRows("banners");
		List<Object> removed = new ArrayList<Object>();
		synchronized (rows) {
			for (Object row : new ArrayList<Object>(rows)) {
				if (row.toString().contains("\"bid\":\"1283\"")) {
					removed.add(row);
					rows.remove(row);
				}
			}
		}
		try {
			Intent next = runSplash();
			assertNotNull(next);
		} finally {
			rows.addAll(removed);
		}
	}

	@Test
	public void tappingTheSplashLinkOpensItAndClosesTheSplash() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("version_key", 1).commit();
		// Robolectric runs a started animation on a clock that moves on by itself: the splash's 3 s fade would carry
		// it past the splash's 3 s timer, which jumps on at once if the banner has not come yet. Here only the test
		// moves the clock. Then a frame waits for the clock, and a window's layout holds up the main looper until
		// it comes: so the splash gets no window, and images that earlier tests' screens still load are dropped
		// (one landing on such a screen's window would hold up the looper too).
		ShadowChoreographer.setPaused(true);
		ImageLoader.getInstance().stop();
		WelcomActivity splash = Robolectric.buildActivity(WelcomActivity.class).create().start().resume().get();
		waitFor(() -> splash.welcomeImage.getDrawable() != null);
		splash.welcomeImages.get(0).setUrl("http://www.portal.example/bianmin.php?mobile=2");
		splash.welcomeImage.performClick();
		Intent opened = shadowOf(splash).getNextStartedActivity();
		assertEquals(WebWxOfIndexActivity.class, shadowOf(opened).getIntentClass());
		assertEquals("http://www.portal.example/bianmin.php?mobile=2", opened.getStringExtra("wapUrl"));
		assertTrue(splash.isFinishing());
		idleFor(7000);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void guideLastPageOpensMain() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		waitFor(() -> {
			idleFor(200);
			return guide.popupWindow.isShowing();
		});
		ViewPager pager = guide.popupWindow.getContentView().findViewById(R.id.pager);
		pager.setCurrentItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		pager.findViewById(R.id.img5).performClick();
		assertEquals(MainActivity.class, next(guide));
		assertTrue(guide.isFinishing());
	}

	/** The screen the tab host's current tab starts (Robolectric does not start tab content). */
	static Class<?> currentTab(MainActivity main) {
		return shadowOf(ServicesTestSupport.currentTabIntent(main)).getIntentClass();
	}

	/** Robolectric's TabHost keeps its own tab list and has no clearAllTabs; MainActivity rebuilds its tabs with it. */
	@Implements(TabHost.class)
	public static class ShadowRebuiltTabHost extends ShadowTabHost {
		@Implementation
		protected void clearAllTabs() {
			((List<?>) ReflectionHelpers.getField(this, "tabSpecs")).clear();
			ReflectionHelpers.setField(ShadowTabHost.class, this, "currentTab", -1);
		}
	}

	@Test
	@Config(shadows = ShadowRebuiltTabHost.class)
	public void eachTabOpensItsScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(NewMainActivity.class, currentTab(main));
		int[] radios = {R.id.radio_2, R.id.radio_3, R.id.radio_4, R.id.radio_1};
		Class<?>[] screens = {ServiceActivity.class, LoginActivity.class, MoreActivity.class, NewMainActivity.class};
		for (int i = 0; i < radios.length; i++) {
			((RadioButton) main.findViewById(radios[i])).performClick();
			assertEquals(screens[i], currentTab(main));
		}
		main.getSharedPreferences("loginInfo", 0).edit().putString("uid", "1").commit();
		((RadioButton) main.findViewById(R.id.radio_3)).performClick();
		assertEquals(WxxyMyHomeActivity1.class, currentTab(main));
	}

	@Test
	public void pushExtraOnLaunchOpensTheThread() {
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		launch.putExtra("cn.jpush.android.EXTRA", "{\"wxxy1\":\"101\"}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(ForumPostActivity.class, shadowOf(opened).getIntentClass());
		assertEquals("101", opened.getStringExtra("tid"));
	}

	private static List<JSONObject> threads(String classid) throws Exception {
		JSONArray all = TestServer.rows("threads");
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			if (classid.equals(all.getJSONObject(i).optString("classid"))) out.add(all.getJSONObject(i));
		}
		out.sort((a, b) -> Long.compare(Long.parseLong(b.optString("tid")), Long.parseLong(a.optString("tid"))));
		return out;
	}

	@Test
	public void homeShowsTheServersListsAndItsGridOpensScreens() throws Exception {
		NewMainActivity home = homeLoaded(Robolectric.buildActivity(NewMainActivity.class).setup().get());
		assertEquals(threads("501").get(0).optString("subject"), home.topNewsTitle.getText().toString());
		List<JSONObject> tipOffs = threads("476");
		assertEquals(tipOffs.get(0).optString("subject"), home.revelationsTitle1.getText().toString());
		assertEquals(tipOffs.get(2).optString("subject"), home.revelationsTitle3.getText().toString());
		assertEquals(2, AppCache.bannerList.size());

		home.findViewById(R.id.revelations2).performClick();
		Intent thread = shadowOf(home).getNextStartedActivity();
		assertEquals(ForumPostActivity.class, shadowOf(thread).getIntentClass());
		assertEquals(tipOffs.get(1).optString("tid"), thread.getStringExtra("tid"));

		GridView grid = (GridView) home.gridViews.get(0);
		grid.performItemClick(grid, 7, 7);
		assertEquals(FactTabActivity.class, next(home));
		grid.performItemClick(grid, 0, 0);
		assertEquals(NewsMainActivity.class, next(home));
		home.findViewById(R.id.more).performClick();
		assertEquals(MoreActivity.class, next(home));
		// a tapped banner opens its web page, again and again while Wi-Fi reports no MAC address
		ReflectionHelpers.setStaticField(LocationUtil.class, "macAddress", "");
		WifiInfo noMac = ShadowWifiInfo.newInstance();
		shadowOf(noMac).setMacAddress(null);
		shadowOf((WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(noMac);
		View banner = home.findViewById(R.id.mvp);
		for (int i = 0; i < 2; i++) {
			banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			banner.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
			assertEquals(WebWxActivity.class, next(home));
		}
	}

	@Test
	public void pushExtraOnTheHomePageOpensItsModule() {
		com.ralrano.android.util.AppConst.keyword = "火锅";
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class);
		launch.putExtra("cn.jpush.android.EXTRA", "{\"wxxy2\":\"\",\"wxxy9\":\"\"}");
		NewMainActivity home = homeLoaded(Robolectric.buildActivity(NewMainActivity.class, launch).setup().get());
		assertEquals(com.ralrano.android.MenuTabActivity.class, next(home));
		assertEquals("", com.ralrano.android.util.AppConst.keyword);
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void backTwiceOnHomeExits() {
		NewMainActivity home = homeLoaded(Robolectric.buildActivity(NewMainActivity.class).setup().get());
		android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
		home.onKeyDown(back.getKeyCode(), back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!home.isFinishing());
		home.onKeyDown(back.getKeyCode(), back);
		assertTrue(home.isFinishing());
	}

	@Test
	public void serviceTilesOpenTheirModules() {
		ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		service.findViewById(R.id.service_sq).performClick();
		Intent gas = shadowOf(service).getNextStartedActivity();
		assertEquals(WebGasActivity.class, shadowOf(gas).getIntentClass());
		assertEquals("http://www.city-portal.example/gas.php?uid=", gas.getStringExtra("wapUrl"));
		service.findViewById(R.id.service_cx).performClick();
		assertEquals(TravelActivity.class, next(service));
	}
}
