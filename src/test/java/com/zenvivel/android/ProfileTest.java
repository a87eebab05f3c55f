package com.zenvivel.android;

import static com.zenvivel.android.ForumScreenSupport.clickRow;
import static com.zenvivel.android.ForumScreenSupport.clickText;
import static com.zenvivel.android.ForumScreenSupport.column;
import static com.zenvivel.android.ForumScreenSupport.start;
import static com.zenvivel.android.ForumScreenSupport.tabIntent;
import static stub.server.TestServer.offline;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telbetro.android.R;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.image.helper.CropImageActivity;
import com.zenvivel.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Another user's profile and the own profile: TabMyHomeActivity with its tabs, avatar, notices, logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Before
	public void setUp() {
		ForumScreenSupport.login("4", "樊城老李");
	}

	/** As ForumPostActivity.openUserHome opens it: the user passed as "userdata", isOther true. */
	private TabMyHomeActivity open(String uid, boolean other) {
		UserInfo user = new UserInfo();
		user.setUid(uid);
		Intent intent = new Intent().putExtra("userdata", user).putExtra("isOther", other);
		return start(TabMyHomeActivity.class, intent);
	}

	/** The activity a tab runs inside the profile (Robolectric keeps getParent() for its shadow to set). */
	private static <T extends Activity> T tab(TabMyHomeActivity home, String id) {
		Activity child = home.getLocalActivityManager().getActivity(id);
		shadowOf(child).setParent(home);
		return (T) child;
	}

	private static ArrayList<String> rows(TabTopFavActivity list) {
		waitFor(() -> list.favThreads != null);
		return new ArrayList<String>(column(list.listView, R.id.hotlist));
	}

	@Test
	public void otherUsersProfileShowsHeaderThreadsRepliesAndDetails() {
		TabMyHomeActivity home = open("4", true);
		TextView credits = home.findViewById(R.id.authentication);
		waitFor(() -> credits.getText().toString().equals("积分：460"));
		assertEquals("积分：460", credits.getText().toString());
		assertEquals("等级：高级会员", ((TextView) home.findViewById(R.id.grade)).getText().toString());
		assertEquals(View.GONE, home.findViewById(R.id.mynotice).getVisibility());
		// a tap on the page (its back-to-top button and anchor are only on one's own home)
		View page = home.findViewById(R.id.scroll);
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.isFinishing());

		TabTopFavActivity threads = tab(home, "activity2");
		assertTrue(rows(threads).containsAll(Arrays.asList("隆中秋色", "襄阳古城墙夜景太美了")));
		assertFalse(rows(threads).contains("自驾武当山路况分享"));
		int row = rows(threads).indexOf("隆中秋色");
		threads.listView.getAdapter().getView(row, null, threads.listView).performClick();
		Intent post = shadowOf(threads).getNextStartedActivity();
		assertEquals(ForumPostActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("104", post.getStringExtra("tid"));

		home.findViewById(R.id.photo_relative).performClick();
		TabTopFavActivity replies = tab(home, "activity3");
		assertTrue(rows(replies).contains("周末带孩子去哪儿玩？求推荐"));
		assertFalse(rows(replies).contains("隆中秋色"));

		home.findViewById(R.id.myxx_relative).performClick();
		TabMyMessageActivity details = tab(home, "activity1");
		assertEquals("高级会员", ((TextView) details.findViewById(R.id.setPrestige)).getText().toString());
		assertEquals("男", ((TextView) details.findViewById(R.id.setSex)).getText().toString());
		assertEquals(View.GONE, details.findViewById(R.id.logout_button).getVisibility());
	}

	@Test
	public void pullDownShowsTheFirstPageAgain() {
		TabMyHomeActivity home = open("4", true);
		TabTopFavActivity threads = tab(home, "activity2");
		ArrayList<String> first = rows(threads);
		threads.favThreads.get(0).setSubject("旧标题");
		threads.adapter.notifyDataSetChanged();
		TabMyHomeActivity.otherTabs.startRefresh(false);
		waitFor(() -> column(threads.listView, R.id.hotlist).equals(first));
		assertEquals(first, column(threads.listView, R.id.hotlist));
	}

	@Test
	public void unreachableServerShowsTheNetworkMessage() {
		offline(() -> {
			TabMyHomeActivity home = open("4", true);
			TabTopFavActivity threads = tab(home, "activity2");
			waitFor(() -> threads.noPostLayout.getVisibility() == View.VISIBLE);
			assertEquals(View.VISIBLE, threads.noPostLayout.getVisibility());
			assertEquals(View.GONE, threads.goPostButton.getVisibility());
			assertEquals("通信失败,请检查网络!", ForumScreenSupport.toast());
		});
	}

	@Test
	public void ownFavouriteThreadIsRemovedByLongPress() {
		assertEquals("1", JsonProcessor.saveMyFav("thread", "103", null, "4", null, "0").getStatus());
		TabMyHomeActivity home = open("4", false);
		home.findViewById(R.id.attention_relative).performClick();
		TabTopDynamicActivity favs = tab(home, "activity4");
		waitFor(() -> column(favs.listView, R.id.hotlist).contains("襄阳牛肉面哪家最正宗"));
		int row = column(favs.listView, R.id.hotlist).indexOf("襄阳牛肉面哪家最正宗");
		favs.listView.getAdapter().getView(row, null, favs.listView).performLongClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您确认要取消收藏吗?", shadowOf(confirm).getMessage().toString());
		ForumScreenSupport.press(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> !column(favs.listView, R.id.hotlist).contains("襄阳牛肉面哪家最正宗"));
		assertFalse(column(favs.listView, R.id.hotlist).contains("襄阳牛肉面哪家最正宗"));
		assertEquals("已取消收藏", ForumScreenSupport.toast());
		assertTrue(JsonProcessor.getMyFavList("thread", null, null, "4", "1").isEmpty());
	}

	@Test
	public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
		TabMyHomeActivity home = open("4", false);
		home.findViewById(R.id.my_avatar).performClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(png.getPath(), crop.getStringExtra("path"));
		shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("path", png.getPath()));
		waitFor(() -> "头像上传成功".equals(ForumScreenSupport.toast()));
		assertEquals("头像上传成功", ForumScreenSupport.toast());
	}

	@Test
	public void noticesAndMessagesShowInTheirTabs() {
		ForumScreenSupport.login("1", "xiaoming");
		MyWarnTabActivity warnTabs = start(MyWarnTabActivity.class, null);
		MyWarnActivity unread = start(MyWarnActivity.class, tabIntent(warnTabs, "unreadWarn"));
		waitFor(() -> unread.items != null || unread.cachedItems != null);
		// what the unread tab showed is read now, so the read tab holds the notice either way
		MyWarnActivity read = start(MyWarnActivity.class, tabIntent(warnTabs, "readWarn"));
		String note = "樊城老李 回复了您的帖子 周末带孩子去哪儿玩？求推荐";
		waitFor(() -> column(read.pullDownView.getListView(), R.id.hottitle).contains(note));
		clickRow(read.pullDownView.getListView(), R.id.hottitle, note);
		assertEquals("102", shadowOf(read).getNextStartedActivity().getStringExtra("tid"));

		MyMessageTabActivity messageTabs = start(MyMessageTabActivity.class, null);
		MyMessageActivity unreadMessages = start(MyMessageActivity.class, tabIntent(messageTabs, "unreadWarn"));
		waitFor(() -> unreadMessages.items != null || unreadMessages.cachedItems != null);
		MyMessageActivity messages = start(MyMessageActivity.class, tabIntent(messageTabs, "readWarn"));
		waitFor(() -> column(messages.pullDownView.getListView(), R.id.hottitle).contains("欢迎加入襄阳城市社区！"));
		assertTrue(column(messages.pullDownView.getListView(), R.id.hottitle).contains("欢迎加入襄阳城市社区！"));
	}

	@Test
	public void logoutFromTheDetailsTabClearsTheLogin() {
		TabMyHomeActivity home = open("4", false);
		home.findViewById(R.id.myxx_relative).performClick();
		TabMyMessageActivity details = tab(home, "activity1");
		details.findViewById(R.id.logout_button).performClick();
		Intent next = shadowOf(details).getNextStartedActivity();
		ExitFromSettings exit = start(ExitFromSettings.class, next);
		exit.findViewById(R.id.exit_confirm).performClick();
		assertTrue(exit.isFinishing());
		assertTrue(exit.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getAll().isEmpty());
	}
}
