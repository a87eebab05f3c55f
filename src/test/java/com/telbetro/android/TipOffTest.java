package com.telbetro.android;

import static com.telbetro.android.ServicesTestSupport.currentTab;
import static com.telbetro.android.ServicesTestSupport.column;
import static com.telbetro.android.ServicesTestSupport.tapRow;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.TestServer;

/** Tip-offs: all of them, the user's own, posting one with a photo, and "my tip-offs". */
@RunWith(RobolectricTestRunner.class)
public class TipOffTest {
	private static final String SERVER = System.getProperty("soap.baseUrl");
	private static final List<String> SEEDED = Arrays.asList("长虹路公交站牌被撞坏", "人民广场附近井盖缺失");

	@Before
	public void setUp() {
		TestServer.ensureStarted();
	}

	@After
	public void serverBack() {
		System.setProperty("soap.baseUrl", SERVER);
	}

	static void login(String uid) {
		RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit()
				.putString("uid", uid).commit();
	}

	static List<String> lastTitles(List<String> titles, int n) {
		return titles.subList(titles.size() - n, titles.size());
	}

	@Test
	public void allTipOffsOpenAThreadAndTheReportButtonNeedsALogin() {
		login("");
		FactAllListActivity all = currentTab(Robolectric.buildActivity(FactTabActivity.class).setup().get(), FactAllListActivity.class);
		waitFor(() -> all.footerView != null);
		assertEquals(SEEDED, lastTitles(column(all.footerView, all.listView, R.id.hottitle), 2));
		tapRow(all.listView, all.footerView.getCount() - 1);
		assertEquals("301", shadowOf(all).getNextStartedActivity().getStringExtra("tid"));
		all.findViewById(R.id.fact_btn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
		login("4");
		all.findViewById(R.id.fact_btn).performClick();
		assertEquals(BaoliaoActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myTipOffsTabShowsOnlyMineOrTheEmptyImage() {
		login("4");
		FactTabActivity host = Robolectric.buildActivity(FactTabActivity.class).setup().get();
		host.findViewById(R.id.radio_fact_me).performClick();
		FactMeListActivity mine = currentTab(host, FactMeListActivity.class);
		waitFor(() -> mine.footerView != null);
		assertEquals(Arrays.asList("人民广场附近井盖缺失"), column(mine.footerView, mine.listView, R.id.hottitle));
		login("2");
		FactMeListActivity none = currentTab(host, FactMeListActivity.class);
		waitFor(() -> none.footerView != null);
		assertEquals(View.VISIBLE, none.noDataImage.getVisibility());
		assertEquals(View.GONE, none.pullDownView.getVisibility());
	}

	@Test
	public void failedLoadOffersARetry() {
		System.setProperty("soap.baseUrl", "http://127.0.0.1:9");
		FactAllListActivity all = currentTab(Robolectric.buildActivity(FactTabActivity.class).setup().get(), FactAllListActivity.class);
		waitFor(() -> all.noDataLayout.getVisibility() == View.VISIBLE);
		assertEquals("通信失败,请检查网络!", ShadowToast.getTextOfLatestToast());
		System.setProperty("soap.baseUrl", SERVER);
		all.noDataLayout.performClick();
		waitFor(() -> all.footerView != null);
		assertEquals(View.GONE, all.noDataLayout.getVisibility());
		assertEquals(SEEDED, lastTitles(column(all.footerView, all.listView, R.id.hottitle), 2));
	}

	@Test
	public void postATipOffWithAPhoto() throws Exception {
		login("3");
		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tipoff.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		BaoliaoActivity post = Robolectric.buildActivity(BaoliaoActivity.class).setup().get();
		post.findViewById(R.id.post_bt_new).performClick();
		waitFor(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(post.progressDialog.isShowing());
		post.subjectEdit.setText("樊城路灯不亮");
		post.contentEdit.setText("人民路北段路灯一周没亮了。");
		post.findViewById(R.id.selectImage).performClick();
		Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
		assertEquals("com.zenvivel.android.SelectPicActivity", pick.getComponent().getClassName());
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("photo_path", photo.getAbsolutePath()));
		assertEquals(1, post.imagePaths.size());
		post.findViewById(R.id.post_bt_new).performClick();
		waitFor(post::isFinishing);
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		JSONArray threads = TestServer.rows("threads");
		JSONObject sent = threads.getJSONObject(threads.length() - 1);
		assertEquals("樊城路灯不亮", sent.getString("subject"));
		assertEquals("人民路北段路灯一周没亮了。", sent.getString("message"));
		assertEquals("2", sent.getString("fid"));
		assertEquals("17", sent.getString("special"));
		assertEquals("3", sent.getString("authorid"));
		assertEquals("1", sent.getString("imgnum"));
	}

	@Test
	public void myHomeTipOffsListTheUsersOwn() {
		login("4");
		MyHomeFactActivity mine = Robolectric.buildActivity(MyHomeFactActivity.class).setup().get();
		waitFor(() -> mine.factAdapter != null);
		assertEquals(Arrays.asList("人民广场附近井盖缺失"), column(mine.factAdapter, mine.listView, R.id.hottitle));
		assertTrue(mine.factAdapter.getCount() == 1);
	}
}
