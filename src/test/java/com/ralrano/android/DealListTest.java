package com.ralrano.android;

import static com.ralrano.android.DealTestSupport.choose;
import static com.ralrano.android.DealTestSupport.column;
import static com.ralrano.android.DealTestSupport.waitColumn;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The deal list of the group-buy tab: filters, search, a failed load, the menu and the tab host. */
@RunWith(RobolectricTestRunner.class)
public class DealListTest {
	private static final String MEAL = "汉江美食城四人套餐", KTV = "时光KTV欢唱三小时", GIFT = "襄阳大头菜礼盒";

	@Before
	public void setUp() {
		DealTestSupport.reset();
	}

	private MainActivity open() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitColumn(a.listView, R.id.list_title, Arrays.asList(GIFT, KTV, MEAL));
		waitFor(() -> a.classFilterView != null);
		return a;
	}

	@Test
	public void areaSortAndCategoryChoicesReachTheRequest() {
		MainActivity a = open();
		choose(a.cityFilterView, 2); // 樊城区
		assertEquals(Arrays.asList(GIFT, KTV), waitColumn(a.listView, R.id.list_title, Arrays.asList(GIFT, KTV)));
		choose(a.sortFilterView, 4); // 销量最高
		assertEquals(Arrays.asList(KTV, GIFT), waitColumn(a.listView, R.id.list_title, Arrays.asList(KTV, GIFT)));
		choose(a.classFilterView, 2); // 休闲娱乐
		assertEquals(Arrays.asList(KTV), waitColumn(a.listView, R.id.list_title, Arrays.asList(KTV)));
		assertEquals(Arrays.asList("210"), column(a.listView, R.id.list_bought));
	}

	@Test
	public void searchShowsTheDealsWithTheKeyword() {
		MainActivity a = open();
		a.findViewById(R.id.deal_search).performClick();
		DealSearchActivity search = Robolectric.buildActivity(DealSearchActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		search.searchText.setText("KTV");
		search.findViewById(R.id.deal_search_go_btn).performClick();
		assertTrue(search.isFinishing());
		assertEquals(Arrays.asList(KTV), waitColumn(a.listView, R.id.list_title, Arrays.asList(KTV)));
	}

	@Test
	public void searchWithoutResultsShowsTheEmptyView() {
		MainActivity a = open();
		DealSearchActivity search = Robolectric.buildActivity(DealSearchActivity.class).setup().get();
		GridView grid = search.findViewById(R.id.deal_search_gridview);
		grid.performItemClick(null, 1, 1); // 火锅
		waitFor(() -> a.noDataLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, a.noDataLayout.getVisibility());
		assertEquals(View.GONE, a.dealListLayout.getVisibility());
	}

	@Test
	public void failedLoadIsRetriedFromTheErrorView() {
		DealTestSupport.setOnline(false);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, a.connectErrorLayout.getVisibility());
		DealTestSupport.setOnline(true);
		a.connectErrorLayout.performClick();
		assertEquals(Arrays.asList(GIFT, KTV, MEAL), waitColumn(a.listView, R.id.list_title, Arrays.asList(GIFT, KTV, MEAL)));
		waitFor(() -> a.connectErrorLayout.getVisibility() == View.GONE);
		assertEquals(View.GONE, a.connectErrorLayout.getVisibility());
	}

	@Test
	public void menuHomeOpensTheTabHost() {
		DealSearchActivity search = Robolectric.buildActivity(DealSearchActivity.class).setup().get();
		shadowOf(search).clickMenuItem(R.id.menu_home);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(MenuTabActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(search.isFinishing());
	}

	@Test
	public void tabHostStartsOnNearbyDealsAndSwitchesWithTheRadioButtons() {
		MenuTabActivity tabs = Robolectric.buildActivity(MenuTabActivity.class).setup().get();
		assertEquals("iSide", tabs.getTabHost().getCurrentTabTag());
		tabs.findViewById(R.id.radio_button0).performClick();
		assertEquals("iHome", tabs.getTabHost().getCurrentTabTag());
		tabs.findViewById(R.id.radio_button2).performClick();
		assertEquals("iInfo", tabs.getTabHost().getCurrentTabTag());
	}
}
