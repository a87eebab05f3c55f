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

/** Nearby stores with their filter tabs, the keyword search and the store detail. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {
	private static final String HANJIANG = "汉江美食城", NOODLES = "定中街牛肉面", KTV = "时光KTV";

	@Before
	public void setUp() {
		ServicesTestSupport.start(ServicesTestSupport.LAT, ServicesTestSupport.LNG);
		// as the home screen does before it opens the stores
		ForumConfig.userName = ForumConfig.userPassword = ForumConfig.userAvatar = ForumConfig.userSign = "";
		ForumConfig.userEmail = "";
	}

	private static List<String> names(StoreHomeActivity a, List<String> expected) {
		return waitColumn(a.listView, R.id.store_name, expected);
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
		assertEquals(Arrays.asList("1518", "1983", "2426"), ServicesTestSupport.column(
				ServicesTestSupport.adapterOf(a.listView), a.listView, R.id.m));
		assertEquals("人均最高", choose(a, 2, a.sortTabView, 3));
		assertEquals(Arrays.asList(KTV, HANJIANG, NOODLES), names(a, Arrays.asList(KTV, HANJIANG, NOODLES)));
		assertEquals("樊城区", choose(a, 1, a.areaTabView, 5));
		assertEquals(Arrays.asList(KTV, NOODLES), names(a, Arrays.asList(KTV, NOODLES)));
		assertEquals("美食", choose(a, 0, a.classTabView, 0));
		assertEquals(Arrays.asList(NOODLES), names(a, Arrays.asList(NOODLES)));
	}

	@Test
	public void searchShowsTheFoundStoresAndTheEmptyViewWithoutResults() {
		StoreHomeActivity home = open();
		home.findViewById(R.id.deal_search).performClick();
		StoreSearchActivity s = Robolectric.buildActivity(StoreSearchActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		s.searchInput.setText("牛肉");
		s.findViewById(R.id.deal_search_go_btn).performClick();
		ListView list = s.pullDownView.getListView();
		assertEquals(Arrays.asList(NOODLES), waitColumn(list, R.id.store_name, Arrays.asList(NOODLES)));
		assertEquals(View.GONE, s.keywordGrid.getVisibility());
		s.searchInput.setText("火锅");
		s.findViewById(R.id.deal_search_go_btn).performClick();
		waitFor(() -> s.noDataContainer.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, s.noDataContainer.getVisibility());
		assertEquals(View.GONE, s.listContainer.getVisibility());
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
