package com.telbetro.android;

import static com.telbetro.android.AccountScreensTest.loginInfo;
import static com.telbetro.android.AccountScreensTest.newUser;
import static com.telbetro.android.AccountScreensTest.user;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.image.helper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.TestServer;

/** My home (both versions), the credit log, the credit tasks and the invite screen. */
@RunWith(RobolectricTestRunner.class)
public class MyHomeScreensTest {
	@Before
	public void setUp() {
		TestServer.ensureStarted();
	}

	/** Stores the login of the user as the login screen does; returns the uid. */
	private static String logIn(String uid) throws Exception {
		JSONObject u = user("uid", uid);
		loginInfo().edit().putString("uid", uid).putString("username", u.getString("username")).commit();
		return uid;
	}

	/** A new user, logged in, who signed in today and got the login credits (the app's own calls). */
	private static String userWithCredits() throws Exception {
		String uid = logIn(user("phone", newUser()).getString("uid"));
		assertEquals("1", JsonProcessor.signIn(uid, "1")[2]);
		JsonProcessor.doTask(uid, "login", uid);
		return uid;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The view under root showing the text. */
	private static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = withText(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	@Test
	public void myHomeShowsCreditsSignsInAndUploadsTheCroppedAvatar() throws Exception {
		String uid = logIn(user("phone", newUser()).getString("uid"));
		WxxyMyHomeActivity1 home = Robolectric.buildActivity(WxxyMyHomeActivity1.class).setup().get();
		waitFor(() -> "0".equals(text(home, R.id.my_jifen)));
		assertEquals(user("uid", uid).getString("username"), text(home, R.id.my_username));

		home.findViewById(R.id.qiandao).performClick();
		waitFor(() -> "5".equals(text(home, R.id.my_jifen)));
		assertEquals("明日签到+5", text(home, R.id.qiandao));
		assertEquals("签到+5积分",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.addjifen)).getText().toString());
		assertEquals("5", user("uid", uid).getString("credits"));

		home.findViewById(R.id.my_avatar).performClick();
		((PhotoSourceDialog) ShadowDialog.getLatestDialog()).pickFromGallery();
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent toCrop = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(photo.getAbsolutePath(), toCrop.getStringExtra("path"));
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
		withText(crop.getWindow().getDecorView(), "裁剪").performClick();
		shadowOf(home).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oldMyHomeShowsTheServersCounts() throws Exception {
		String uid = logIn("1");
		WxxyMyHomeActivity home = Robolectric.buildActivity(WxxyMyHomeActivity.class).setup().get();
		int threads = 0, facts = 0, replies = 0;
		JSONArray rows = TestServer.rows("threads");
		for (int i = 0; i < rows.length(); i++) {
			if (uid.equals(rows.getJSONObject(i).optString("authorid"))) {
				threads++;
				facts += "2".equals(rows.getJSONObject(i).optString("fid")) ? 1 : 0;
			}
		}
		rows = TestServer.rows("posts");
		for (int i = 0; i < rows.length(); i++) {
			replies += uid.equals(rows.getJSONObject(i).optString("authorid")) ? 1 : 0;
		}
		String expected = threads + "/" + replies + "/" + facts;
		waitFor(() -> expected.equals(text(home, R.id.sendthread_num) + "/" + text(home, R.id.replythread_num)
				+ "/" + text(home, R.id.fact_num)));
		assertEquals(expected, text(home, R.id.sendthread_num) + "/" + text(home, R.id.replythread_num)
				+ "/" + text(home, R.id.fact_num));
		assertTrue(threads > 0);
		home.findViewById(R.id.sendthreadnum_layout).performClick();
		assertEquals("thread", shadowOf(home).getNextStartedActivity().getStringExtra("type"));
	}

	@Test
	public void creditLogFiltersAndLoadsMore() throws Exception {
		userWithCredits();
		WxxyMyHomeJiFenActivity log = Robolectric.buildActivity(WxxyMyHomeJiFenActivity.class).setup().get();
		waitFor(() -> log.adapter != null && log.adapter.getCount() == 3);
		assertEquals(new HashSet<String>(Arrays.asList("每日签到", "每日登录")),
				new HashSet<String>(Arrays.asList(log.adapter.getRecord(0)[2], log.adapter.getRecord(1)[2])));
		assertEquals("加载更多", log.adapter.getRecord(2)[2]);

		View more = log.adapter.getView(2, null, log.listView).findViewById(R.id.jifen_more);
		more.performClick();
		waitFor(() -> log.adapter.getCount() == 2);
		assertEquals("全部记录已加载完成", ShadowToast.getTextOfLatestToast());

		log.findViewById(R.id.outbtn).performClick();
		waitFor(() -> "暂时没有相关记录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, log.noDataLayout.getVisibility());
		assertEquals(0, log.adapter.getCount());
	}

	@Test
	public void creditLogWithAnUnreadableDateShowsNoRecords() throws Exception {
		String uid = logIn(user("phone", newUser()).getString("uid"));
		List<Object> log = StartChainTest.serverRows("creditlog");
		Object row = Class.forName("org.json.JSONObject", true, ClassLoader.getSystemClassLoader()).getConstructor(String.class)
				.newInstance("{\"uid\":\"" + uid + "\",\"dateline\":\"\",\"extcredits7\":\"5\",\"title\":\"每日签到\"}");
		log.add(row);
		try {
			WxxyMyHomeJiFenActivity page = Robolectric.buildActivity(WxxyMyHomeJiFenActivity.class).setup().get();
			waitFor(() -> page.noDataLayout.getVisibility() == View.VISIBLE);
			assertEquals("暂时没有相关记录", ShadowToast.getTextOfLatestToast());
		} finally {
			log.remove(row);
		}
	}

	@Test
	public void creditTasksShowProgress() throws Exception {
		userWithCredits();
		WxxyMyHomePlanActivity plan = Robolectric.buildActivity(WxxyMyHomePlanActivity.class).setup().get();
		waitFor(() -> "分享资讯".equals(plan.shareTitle.getText().toString()));
		assertEquals("+3分 0 /3", plan.shareCredits.getText() + " " + plan.shareCount.getText() + " " + plan.shareTotal.getText());
		assertEquals("阅读资讯 每日登录 查询违章 邀请好友", plan.newsTitle.getText() + " " + plan.loginTitle.getText()
				+ " " + plan.violationTitle.getText() + " " + plan.inviteTitle.getText());
		assertEquals("+100分", plan.inviteCredits.getText().toString());
		assertEquals(View.GONE, plan.violationTip.getVisibility());
	}

	@Test
	public void inviteSharesThroughTheShareStandIn() throws Exception {
		logIn("1");
		WxxyMyHomeYaoqingActivity invite = Robolectric.buildActivity(WxxyMyHomeYaoqingActivity.class).setup().get();
		invite.findViewById(R.id.qq).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("邀请码（1）"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}
}
