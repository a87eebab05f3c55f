package com.zenvivel.android;

import static com.zenvivel.android.ForumScreenSupport.clickRow;
import static com.zenvivel.android.ForumScreenSupport.column;
import static com.zenvivel.android.ForumScreenSupport.start;
import static com.zenvivel.android.ForumScreenSupport.tabIntent;
import static stub.server.TestServer.offline;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.telbetro.android.R;
import com.zenvivel.frame.JsonProcessor;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "My sections" tab of ForumTabActivity (MyForumActivity): open a section, cancel a favourite. */
@RunWith(RobolectricTestRunner.class)
public class MyForumTest {
	private ForumTabActivity tabs;

	@Before
	public void setUp() {
		ForumScreenSupport.login("3", "襄阳小编");
	}

	private void openTabs() {
		tabs = start(ForumTabActivity.class, null);
	}

	private MyForumActivity myForums() {
		MyForumActivity screen = start(MyForumActivity.class, tabIntent(tabs, "myforum"));
		shadowOf(screen).setParent(tabs);
		waitFor(() -> column(screen.listView, R.id.myforum_name).size() > 1);
		return screen;
	}

	@Test
	public void favouriteSectionOpensItsThreadsAndCanBeCancelled() {
		assertEquals("1", JsonProcessor.saveMyFav("forum", "37", null, "3", null, "0").getStatus());
		openTabs();
		SharedPreferences favs = tabs.getSharedPreferences("myfavInfo", Context.MODE_PRIVATE);
		waitFor(() -> favs.getAll().containsValue("37"));
		MyForumActivity screen = myForums();
		assertEquals(Arrays.asList("美食天地", "添加版块"), column(screen.listView, R.id.myforum_name));

		View row = screen.listView.getAdapter().getView(0, null, screen.listView);
		screen.listView.performItemClick(row, 0, 0);
		Intent threads = shadowOf(screen).getNextStartedActivity();
		assertEquals(ForumThreadListActivity.class.getName(), threads.getComponent().getClassName());
		assertEquals("37", threads.getStringExtra("fid"));
		assertEquals("美食天地", threads.getStringExtra("list_title"));

		screen.listView.getOnItemLongClickListener().onItemLongClick(screen.listView, row, 0, 0);
		clickRow(screen.listView, R.id.myforum_name, "美食天地", R.id.delete_myForum);
		ForumScreenSupport.press(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> column(screen.listView, R.id.myforum_name).size() == 1);
		assertEquals(Arrays.asList("添加版块"), column(screen.listView, R.id.myforum_name));
		assertEquals("已取消收藏", ForumScreenSupport.toast());
		assertTrue(JsonProcessor.getMyFavList("forum", null, null, "3", "1").isEmpty());
		assertFalse(favs.getAll().containsValue("37"));
	}

	@Test
	public void addRowSwitchesToTheSectionsTab() {
		openTabs();
		MyForumActivity screen = start(MyForumActivity.class, tabIntent(tabs, "myforum"));
		ForumTabActivity.myForumRadioButton.setChecked(true);
		assertEquals("myforum", tabs.getTabHost().getCurrentTabTag());
		waitFor(() -> screen.items != null || ForumScreenSupport.toast() != null);
		clickRow(screen.listView, R.id.myforum_name, "添加版块");
		assertTrue(ForumTabActivity.forumRadioButton.isChecked());
		assertEquals("forumlist", tabs.getTabHost().getCurrentTabTag());
	}

	@Test
	public void unreachableServerShowsTheNetworkMessage() {
		openTabs();
		offline(() -> {
			MyForumActivity screen = start(MyForumActivity.class, tabIntent(tabs, "myforum"));
			waitFor(() -> "通信失败,请检查网络!".equals(ForumScreenSupport.toast()));
			assertEquals("通信失败,请检查网络!", ForumScreenSupport.toast());
			assertEquals(Arrays.asList("添加版块"), column(screen.listView, R.id.myforum_name));
		});
	}
}
