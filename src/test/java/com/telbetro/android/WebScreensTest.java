package com.telbetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Travel tickets and the web-page screens: the page each loads, retry, dialling and the bridges. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
	static <T extends Activity> T start(Class<T> type, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		return start(type, intent);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static WebView web(Activity a) {
		return (WebView) a.findViewById(R.id.wxxy_web_lay);
	}

	static String loaded(Activity a) {
		return shadowOf(web(a)).getLastLoadedUrl();
	}

	static String title(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Calls a method of the JS bridge the page reaches under name. */
	static void js(Activity a, String name, String method, String arg) throws Exception {
		Object bridge = shadowOf(web(a)).getJavascriptInterface(name);
		bridge.getClass().getMethod(method, String.class).invoke(bridge, arg);
	}

	@Test
	public void travelOpensTicketPagesAndAFailedPageRetries() {
		TravelActivity travel = start(TravelActivity.class);
		travel.findViewById(R.id.train).performClick();
		Intent page = shadowOf(travel).getNextStartedActivity();
		assertEquals("http://www.site.example/chepiao/trip/trainsRemain.php", page.getStringExtra("wapUrl"));
		WebWxActivity web = start(WebWxActivity.class, page);
		assertEquals("", title(web, R.id.title_text));
		assertEquals("http://www.site.example/chepiao/trip/trainsRemain.php", loaded(web));
		WebViewClient client = shadowOf(web(web)).getWebViewClient();
		client.onReceivedError(web(web), -2, "host lookup", "http://www.site.example/chepiao/trip/trainsRemain.php");
		client.onPageFinished(web(web), "http://www.site.example/chepiao/trip/trainsRemain.php");
		View retry = web.findViewById(R.id.nodataid);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals("通信失败,请检查网络!", ShadowToast.getTextOfLatestToast());
		web(web).loadUrl("about:blank");
		retry.performClick();
		assertEquals("http://www.site.example/chepiao/trip/trainsRemain.php", loaded(web));
		client.onPageFinished(web(web), "http://www.site.example/chepiao/trip/trainsRemain.php");
		assertEquals(View.GONE, retry.getVisibility());
	}

	@Test
	public void telLinksDialFromTheGasAndIndexPages() throws Exception {
		Activity gas = start(WebGasActivity.class, "wapUrl", "http://www.portal.example/gas.php?uid=", "wapTitle", "燃气查询");
		Activity index = start(WebWxOfIndexActivity.class, "wapUrl", "http://www.portal.example/bianmin.php?mobile=2", "wapTitle", "详情");
		assertEquals("燃气查询", title(gas, R.id.title_text));
		for (Activity a : new Activity[] {gas, index}) {
			js(a, "imagelistner", "openA", "tel:07103512000");
			Intent dial = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:07103512000", dial.getDataString());
		}
	}

	@Test
	public void creditPagesOpenTheMallAndRulesWithTheirTitles() throws Exception {
		WebJiFenActivity credits = start(WebJiFenActivity.class, "wapUrl", "http://www.portal.example/plugin.php?id=auction:rule",
				"wapTitle", "积分规则");
		js(credits, "jifen", "openA", "2");
		Activity mall = start(WebShangchengActivity.class, shadowOf(credits).getNextStartedActivity());
		assertEquals("", title(mall, R.id.title_text));
		assertTrue(loaded(mall).startsWith("http://www.portal.example/plugin.php?id=auction&uid="));
		js(credits, "jifen", "openA", "3");
		Activity rules = start(WebJiFenActivity.class, shadowOf(credits).getNextStartedActivity());
		assertEquals("积分规则", title(rules, R.id.title_text));
		// a link to another site opens in the browser, a link of the portal in the page with its bridge
		for (Activity a : new Activity[] {credits, mall}) {
			WebView page = web(a);
			shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.site.example/news.html");
			Intent browser = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals("http://www.site.example/news.html", browser.getDataString());
			shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.portal.example/plugin.php?id=auction:rule");
			assertEquals("http://www.portal.example/plugin.php?id=auction:rule", loaded(a));
			assertNull(shadowOf(a).getNextStartedActivity());
		}
	}

	@Test
	public void browserMenuOpensThePageInTheSystemBrowser() {
		WxxyBrowserActivity browser = start(WxxyBrowserActivity.class, "wapUrl", "http://www.portal.example/hospital/1.html",
				"wapTitle", "医院主页");
		assertEquals("http://www.portal.example/hospital/1.html", loaded(browser));
		browser.findViewById(R.id.wap_menu).performClick();
		SelectWxxyMenuActivity menu = start(SelectWxxyMenuActivity.class, shadowOf(browser).getNextStartedActivityForResult().intent);
		menu.findViewById(R.id.btn_open_browser).performClick();
		Intent view = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.portal.example/hospital/1.html", view.getDataString());
	}

	@Test
	public void fixedUrlScreensLoadTheirPagesAndBackCloses() {
		assertEquals("http://www.portal.example/bianmin.php?mobile=2", loaded(start(WebBmfwActivity.class)));
		assertEquals("http://www.portal.example/bus.php?mobile=2", loaded(start(WebBusActivity.class)));
		assertEquals("http://www.portal.example/chepiao/movie/movieHot.php", loaded(start(WebMovieActivity.class)));
		ZdtHomeActivity violations = start(ZdtHomeActivity.class);
		assertEquals("http://violation.example/?app=1", loaded(violations));
		// only back closes the violation page; a volume key leaves it open
		violations.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(violations.isFinishing());
		violations.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(violations.isFinishing());
		WebTripActivity trip = start(WebTripActivity.class, "wapurl", "http://www.site.example/chepiao/trip/trainsPlane.php", "title", "机票");
		assertEquals("机票", title(trip, R.id.triptitleid));
		assertEquals("http://www.site.example/chepiao/trip/trainsPlane.php", loaded(trip));
		WebLvYouActivity tour = start(WebLvYouActivity.class);
		assertEquals("http://www.portal.example/lvyou.php?mobile=2", loaded(tour));
		// a page outside the portal is stopped; the retry layout goes back to the tour home page
		shadowOf(web(tour)).getWebViewClient().onPageStarted(web(tour), "http://other.example/", null);
		assertEquals(View.VISIBLE, tour.noDataLayout.getVisibility());
		web(tour).loadUrl("about:blank");
		tour.noDataLayout.performClick();
		assertEquals("http://www.portal.example/lvyou.php?mobile=2", loaded(tour));
		tour.findViewById(R.id.back).performClick();
		assertTrue(tour.isFinishing());
	}
}
