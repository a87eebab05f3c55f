package com.baidu.locSDK.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrano.android.R;
import com.ralrano.android.util.AppConst;
import com.ralrano.android.views.ExpandTabViews;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.TestServer;

/** Nearby deals: the list after the location fix, filtered by distance and class. */
@RunWith(RobolectricTestRunner.class)
public class SideDealActivityTest {
	private static final String MEAL = "汉江美食城四人套餐", KTV = "时光KTV欢唱三小时", GIFT = "襄阳大头菜礼盒";

	@Before
	public void setUp() {
		TestServer.ensureStarted();
		AppConst.classId = AppConst.cityId = AppConst.sortValue = "";
		// the fix lands at the food court: two deals there, the KTV about 3.6 km away
		System.setProperty("baidu.location.latitude", "32.016370");
		System.setProperty("baidu.location.longitude", "112.150960");
	}

	@After
	public void tearDown() {
		System.clearProperty("baidu.location.latitude");
		System.clearProperty("baidu.location.longitude");
	}

	/** Titles of the rows, nearest first, after the main looper ran until they are the expected ones. */
	private static List<String> titles(ListView list, List<String> expected) {
		long end = System.currentTimeMillis() + 10000;
		List<String> titles = new ArrayList<String>();
		do {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
			titles.clear();
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				if (list.getAdapter().isEnabled(i)) {
					titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.list_title)).getText().toString());
				}
			}
		} while (!titles.equals(expected) && System.currentTimeMillis() < end);
		return titles;
	}

	@Test
	public void nearbyDealsFollowTheFixThenDistanceAndClass() {
		SideDealActivity a = Robolectric.buildActivity(SideDealActivity.class).setup().get();
		List<String> all = titles(a.listView, Arrays.asList(MEAL, GIFT, KTV));
		assertEquals(Arrays.asList(MEAL, GIFT, KTV), all);
		assertEquals("32.016370,112.150960", a.mTv.getText().toString());
		TextView far = (TextView) a.listView.getAdapter().getView(2, null, a.listView).findViewById(R.id.list_address_m);
		assertTrue(far.getText().toString(), Integer.parseInt(far.getText().toString()) > 3000);

		choose(a.viewCenter, 1); // 1千米
		assertEquals(Arrays.asList(MEAL, GIFT), titles(a.listView, Arrays.asList(MEAL, GIFT)));
		choose(a.viewLeft, 3); // 生活服务
		assertEquals(Arrays.asList(GIFT), titles(a.listView, Arrays.asList(GIFT)));
		assertEquals("生活服务", ((ExpandTabViews) a.findViewById(R.id.expandtab_view)).getTabTitle(0));
	}

	private static void choose(android.view.View panel, int i) {
		ListView list = panel.findViewById(R.id.listView);
		list.getAdapter().getView(i, null, list).performClick();
	}
}
