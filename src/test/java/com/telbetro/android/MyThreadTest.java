package com.telbetro.android;

import static com.telbetro.android.ServicesTestSupport.column;
import static com.telbetro.android.ServicesTestSupport.tapRow;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.TestServer;

/** My threads and my replies. */
@RunWith(RobolectricTestRunner.class)
public class MyThreadTest {
	private static final String SERVER = System.getProperty("soap.baseUrl");

	@Before
	public void setUp() {
		TestServer.ensureStarted();
	}

	@After
	public void serverBack() {
		System.setProperty("soap.baseUrl", SERVER);
	}

	static MyThreadActivity open(String uid, String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyThreadActivity.class).putExtra("uid", uid).putExtra("type", type);
		return Robolectric.buildActivity(MyThreadActivity.class, intent).setup().get();
	}

	@Test
	public void myThreadsListTheUsersThreadsAndOpenThem() {
		MyThreadActivity mine = open("4", "thread");
		waitFor(() -> mine.threads != null);
		List<String> titles = column(mine.threadAdapter, mine.listView, R.id.hotlist);
		assertEquals(Arrays.asList("人民广场附近井盖缺失", "隆中秋色", "襄阳牛肉面哪家最正宗", "襄阳古城墙夜景太美了"),
				titles.subList(titles.size() - 4, titles.size()));
		tapRow(mine.listView, titles.size() - 1);
		assertEquals("101", shadowOf(mine).getNextStartedActivity().getStringExtra("tid"));
	}

	@Test
	public void noRepliesShowsTheEmptyNote() {
		MyThreadActivity replies = open("2", "reply");
		waitFor(() -> replies.noDataLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, replies.listLayout.getVisibility());
	}

	@Test
	public void failedLoadOffersARetry() {
		System.setProperty("soap.baseUrl", "http://127.0.0.1:9");
		MyThreadActivity replies = open("1", "reply");
		waitFor(() -> replies.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals("通信失败,请检查网络!", ShadowToast.getTextOfLatestToast());
		System.setProperty("soap.baseUrl", SERVER);
		replies.emptyLayout.performClick();
		waitFor(() -> replies.threads != null);
		assertEquals(View.VISIBLE, replies.listLayout.getVisibility());
		List<String> titles = column(replies.threadAdapter, replies.listView, R.id.hotlist);
		assertEquals("襄阳古城墙夜景太美了", titles.get(titles.size() - 1));
	}
}
