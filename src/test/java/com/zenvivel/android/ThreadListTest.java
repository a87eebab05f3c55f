package com.zenvivel.android;

import static com.zenvivel.android.ForumTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telbetro.android.LoginActivity;
import com.telbetro.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A section's thread list: opened from the sections tab, read threads greyed, the post button. */
@RunWith(RobolectricTestRunner.class)
public class ThreadListTest {

	/** Taps the section in the sections tab and opens the thread list it asks for. */
	static ForumThreadListActivity openSection(String name) {
		ForumListActivity sections = ForumListTest.openSections();
		ForumListTest.childRow(sections, name).findViewById(R.id.children_forum_name).performClick();
		Intent intent = nextStarted();
		ForumThreadListActivity list = Robolectric.buildActivity(ForumThreadListActivity.class, intent).setup().get();
		waitFor(() -> list.adapter != null);
		return list;
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void threadsOfTheSectionShowWithReadOnesGreyed() {
		login("1", "xiaoming");
		RuntimeEnvironment.getApplication().getSharedPreferences("threadInfo", 0).edit().putInt("count", 1)
				.putString("tid_0", "101").commit();
		ForumThreadListActivity list = openSection("襄阳杂谈");
		assertEquals("襄阳杂谈", list.titleText.getText().toString());
		int read = list.getResources().getColor(R.color.readedcolor);
		int found = 0;
		for (int i = 0; i < list.adapter.getCount(); i++) {
			TextView title = list.adapter.getView(i, null, list.listView).findViewById(R.id.hotlist);
			if (title.getText().toString().equals("襄阳古城墙夜景太美了")) {
				assertEquals(read, title.getCurrentTextColor());
				found++;
			} else if (title.getText().toString().equals("周末带孩子去哪儿玩？求推荐")) {
				assertNotEquals(read, title.getCurrentTextColor());
				found++;
			}
		}
		assertEquals(2, found);

		list.adapter.getView(0, null, list.listView).performClick();
		Intent open = nextStarted();
		assertEquals(ForumPostActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("36", open.getStringExtra("fid"));
	}

	@Test
	public void thePostButtonAsksForALoginAndThenOpensTheNewThreadScreen() {
		login(null, null);
		ForumThreadListActivity list = openSection("美食天地");
		list.findViewById(R.id.img_post).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

		login("1", "xiaoming");
		list.findViewById(R.id.img_post).performClick();
		Intent post = nextStarted();
		assertEquals(PostThreadActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("37", post.getStringExtra("selpost_fid"));
		assertEquals("美食天地", post.getStringExtra("selpost_title"));
	}
}
