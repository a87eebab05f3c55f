package com.telbetro.android;

import static com.telbetro.android.ServicesTestSupport.column;
import static com.telbetro.android.ServicesTestSupport.tapRow;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenvivel.model.ForumGroup;
import com.zenvivel.model.SubForum;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import stub.server.TestServer;

/** The forum home: banners, hot threads and paging inside BBSTabActivity, and the favourite sections. */
@RunWith(RobolectricTestRunner.class)
public class BbsHomeTest {
	private static final String SERVER = System.getProperty("soap.baseUrl");

	@Before
	public void setUp() {
		TestServer.ensureStarted();
	}

	@After
	public void serverBack() {
		System.setProperty("soap.baseUrl", SERVER);
	}

	/** BBSTabActivity and its first tab, started with the tab's intent (Robolectric starts no tab child). */
	static BBSHomeActivity openHome(BBSTabActivity tab) {
		TabHost tabs = tab.getTabHost();
		Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadowOf(tabs).getSpecByTag("bbs_home"))).getContentAsIntent();
		ActivityController<BBSHomeActivity> c = Robolectric.buildActivity(BBSHomeActivity.class, intent);
		shadowOf(c.get()).setParent(tab);
		return c.setup().get();
	}

	@Test
	public void homeShowsBannersAndHotThreadsAndOpensThem() {
		BBSHomeActivity home = openHome(Robolectric.buildActivity(BBSTabActivity.class).setup().get());
		waitFor(() -> home.goodList != null && home.topBanners != null && home.topPager.getAdapter() != null);
		assertEquals(Arrays.asList("小区里来了一只会开门的猫", "隆中秋色", "襄阳牛肉面哪家最正宗", "襄阳古城墙夜景太美了"),
				column(home.goodListAdapter, home.pullDownView.getListView(), R.id.hottitle));
		TextView bannerTitle = (TextView) home.findViewById(R.id.tv_title);
		assertEquals("襄阳古城墙夜景", bannerTitle.getText().toString());
		// the banners move on by themselves
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BBSHomeActivity.BANNER_INTERVAL));
		assertEquals(1, home.topPager.getCurrentItem());
		assertEquals("襄阳牛肉面哪家最正宗", bannerTitle.getText().toString());
		// a thread row and a banner open their threads
		tapRow(home.pullDownView.getListView(), 1);
		assertEquals("104", shadowOf(home).getNextStartedActivity().getStringExtra("tid"));
		home.topPager.getChildAt(0).performClick();
		assertEquals("com.zenvivel.android.ForumPostActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// asking for a further page when there is none keeps the list and hides the "more" row
		home.pullDownView.refreshListener.onLoadMore();
		long end = System.currentTimeMillis() + 2600;
		waitFor(() -> System.currentTimeMillis() > end);
		assertEquals(4, home.goodList.size());
		assertFalse(home.pullDownView.hasMore);
	}

	@Test
	public void failedLoadOffersARetry() {
		System.setProperty("soap.baseUrl", "http://127.0.0.1:9");
		BBSHomeActivity home = openHome(Robolectric.buildActivity(BBSTabActivity.class).setup().get());
		waitFor(() -> home.noDataLayout.getVisibility() == View.VISIBLE);
		assertEquals(0, home.goodListAdapter.getCount());
		System.setProperty("soap.baseUrl", SERVER);
		home.noDataLayout.performClick();
		waitFor(() -> home.goodList != null);
		assertEquals(View.GONE, home.noDataLayout.getVisibility());
		assertEquals(4, home.goodListAdapter.getCount());
	}

	@Test
	public void postButtonOffersTheFavouriteSectionsFirst() {
		RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit()
				.putString("uid", "1").commit();
		BBSTabActivity tab = Robolectric.buildActivity(BBSTabActivity.class).setup().get();
		waitFor(() -> tab.userForums != null && tab.myforumLists != null);
		tab.findViewById(R.id.imgpost_layout).performClick();
		Intent post = shadowOf(tab).getNextStartedActivity();
		assertEquals("com.zenvivel.android.PostThreadActivity", post.getComponent().getClassName());
		ArrayList<?> groups = (ArrayList<?>) post.getSerializableExtra("myforumLists");
		ForumGroup mine = (ForumGroup) groups.get(0);
		assertEquals("我的版块", mine.getName());
		SubForum section = mine.getSubForums().get(0);
		assertEquals("36", section.getFid());
		assertEquals("襄阳杂谈", section.getName());
		assertTrue(groups.size() > 1);
	}
}
