package com.telbetro.android;

import static com.telbetro.android.ServicesTestSupport.tapRow;
import static com.telbetro.android.ServicesTestSupport.waitColumn;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivel.android.ImagePagerActivity;
import com.zenvivel.common.ForumConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.TestServer;

/** Nearby stores with their filter tabs, the keyword search and the store detail. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {
	private static final String HANJIANG = "汉江美食城", NOODLES = "定中街牛肉面", KTV = "时光KTV";
	/** The seeded snack stores in 襄州区, nearest first from the test's fix, all farther than the three above. */
	private static final List<String> SNACKS = Arrays.asList("老襄阳豆腐面", "王记锅盔", "李家热干面", "东津粉丝汤", "襄州油条铺",
			"刘记煎包", "黄家湖糯米鸡", "陈记凉面", "双沟烧饼", "张湾酸辣粉", "龙王蒸饺");

	@Before
	public void setUp() {
		ServicesTestSupport.start(ServicesTestSupport.LAT, ServicesTestSupport.LNG);
		// as the home screen does before it opens the stores
		ForumConfig.storeClassId = ForumConfig.storeDistance = ForumConfig.storeOrder = ForumConfig.storeArea = "";
		ForumConfig.storeKeyword = "";
	}

	/** Waits until the list's first rows show the expected names and returns those rows. */
	private static List<String> names(StoreHomeActivity a, List<String> expected) {
		waitFor(() -> head(a.listView, R.id.store_name, expected.size()).equals(expected));
		return head(a.listView, R.id.store_name, expected.size());
	}

	private static List<String> head(ListView list, int id, int n) {
		List<String> all = ServicesTestSupport.column(ServicesTestSupport.adapterOf(list), list, id);
		return all.subList(0, Math.min(n, all.size()));
	}

	private static StoreSearchActivity search(String keyword) {
		StoreHomeActivity home = open();
		home.findViewById(R.id.deal_search).performClick();
		StoreSearchActivity s = Robolectric.buildActivity(StoreSearchActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		s.searchInput.setText(keyword);
		s.findViewById(R.id.deal_search_go_btn).performClick();
		return s;
	}

	private static StoreHomeActivity open() {
		StoreHomeActivity a = Robolectric.buildActivity(StoreHomeActivity.class).setup().get();
		names(a, Arrays.asList(HANJIANG, NOODLES, KTV));
		waitFor(() -> a.sortTabView != null);
		return a;
	}

	/** Opens tab i of the filter bar and taps row of its panel; returns the tab's text. */
	private static String choose(StoreHomeActivity a, int tab, View panel, int row) {
		ViewGroup tabs = a.findViewById(R.id.expandtab_view);
		tabs.getChildAt(tab).performClick();
		ListView rows = panel.findViewById(R.id.listView);
		rows.getAdapter().getView(row, null, rows).performClick();
		return ((TextView) tabs.getChildAt(tab)).getText().toString();
	}

	@Test
	public void nearbyStoresFollowTheSortAreaAndCategoryTabs() {
		StoreHomeActivity a = open();
		assertEquals(Arrays.asList("1518", "1983", "2426"), head(a.listView, R.id.m, 3));
		assertEquals("人均最高", choose(a, 2, a.sortTabView, 3));
		assertEquals(Arrays.asList(KTV, HANJIANG, NOODLES), names(a, Arrays.asList(KTV, HANJIANG, NOODLES)));
		assertEquals("樊城区", choose(a, 1, a.areaTabView, 5));
		assertEquals(Arrays.asList(KTV, NOODLES), names(a, Arrays.asList(KTV, NOODLES)));
		assertEquals("美食", choose(a, 0, a.classTabView, 0));
		assertEquals(Arrays.asList(NOODLES), names(a, Arrays.asList(NOODLES)));
	}

	@Test
	public void searchSendsTheFixAndShowsTheEmptyViewWithoutResults() {
		StoreSearchActivity s = search("牛肉");
		ListView list = s.pullDownView.getListView();
		assertEquals(Arrays.asList(NOODLES), waitColumn(list, R.id.store_name, Arrays.asList(NOODLES)));
		// the distance is measured from the fix the store list had
		assertEquals(Arrays.asList("1983"), ServicesTestSupport.column(ServicesTestSupport.adapterOf(list), list, R.id.m));
		assertEquals(View.GONE, s.keywordGrid.getVisibility());
		s.searchInput.setText("火锅");
		s.findViewById(R.id.deal_search_go_btn).performClick();
		waitFor(() -> s.noDataContainer.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, s.noDataContainer.getVisibility());
		assertEquals(View.GONE, s.listContainer.getVisibility());
	}

	@Test
	public void searchPagesNearestFirstThroughTheMoreFooter() {
		StoreSearchActivity s = search("小吃");
		ListView list = s.pullDownView.getListView();
		assertEquals(SNACKS.subList(0, 10), waitColumn(list, R.id.store_name, SNACKS.subList(0, 10)));
		assertEquals(View.VISIBLE, ServicesTestSupport.footer(list).getVisibility());
		// a page that found no server is asked for again by the next tap
		int toasts = ShadowToast.shownToastCount();
		TestServer.offline(() -> {
			ServicesTestSupport.tapMore(list);
			waitFor(() -> ShadowToast.shownToastCount() > toasts);
		});
		ServicesTestSupport.tapMore(list);
		assertEquals(SNACKS, waitColumn(list, R.id.store_name, SNACKS));
		assertEquals(View.GONE, ServicesTestSupport.footer(list).getVisibility());
		List<String> m = ServicesTestSupport.column(ServicesTestSupport.adapterOf(list), list, R.id.m);
		for (int i = 1; i < m.size(); i++) {
			assertTrue(m.get(i - 1) + " < " + m.get(i), Long.parseLong(m.get(i - 1)) < Long.parseLong(m.get(i)));
		}
	}

	@Test
	public void detailShowsTheStoreItsPhotosMapAndPhone() {
		StoreHomeActivity home = open();
		tapRow(home.listView, 0);
		StoreDetailActivity d = Robolectric.buildActivity(StoreDetailActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		waitFor(() -> d.imageUrls != null);
		assertEquals(HANJIANG, d.nameView.getText().toString());
		assertEquals("4.5", d.tasteView.getText().toString());
		assertEquals("　　缠蹄 大头菜炒肉", d.goodView.getText().toString());
		assertEquals("　　襄阳缠蹄", d.restaurantView.getText().toString());
		assertEquals("10:00-22:00", d.timeView.getText().toString());
		assertEquals("2", d.imageCountView.getText().toString());
		// the dish row expands its own text, not the speciality's
		waitFor(() -> d.hasGoodMore && d.hasRestaurantMore);
		d.onClick(d.findViewById(R.id.restaurant_info));
		assertEquals(d.maxRestaurantLines, d.restaurantView.getMaxLines());
		assertEquals(d.collapsedLines, d.goodView.getMaxLines());
		d.storeImage.performClick();
		Intent pager = shadowOf(d).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		ArrayList<?> images = (ArrayList<?>) pager.getSerializableExtra("com.zenvivel.universalimageloader.IMAGES");
		assertTrue(images.get(1).toString().endsWith("/img/s1b.jpg"));
		d.findViewById(R.id.map_layout).performClick();
		assertEquals(WxxyMapActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		d.findViewById(R.id.tel_layout).performClick();
		assertEquals("tel:0710-3512345", shadowOf(d).getNextStartedActivity().getDataString());
	}
}
