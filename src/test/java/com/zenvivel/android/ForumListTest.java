package com.zenvivel.android;

import static com.zenvivel.android.ForumTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TabHost;

import com.telbetro.android.BBSTabActivity;
import com.telbetro.android.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sections tab of the forum (BBSTabActivity's "forum" tab): browse, favourite, offline. */
@RunWith(RobolectricTestRunner.class)
public class ForumListTest {

	/**
	 * Opens BBSTabActivity and its "forum" tab. Robolectric's TabHost does not launch tab content, so the
	 * tab's own intent is started here as a child of the tab activity, as the platform does.
	 */
	static ForumListActivity openSections() {
		BBSTabActivity tabs = Robolectric.buildActivity(BBSTabActivity.class).setup().get();
		tabs.findViewById(R.id.radio_forum).performClick();
		TabHost host = tabs.getTabHost();
		assertEquals("forum", host.getCurrentTabTag());
		ActivityController<ForumListActivity> child = Robolectric.buildActivity(ForumListActivity.class,
				shadowOf(shadowOf(host).getSpecByTag("forum")).getContentAsIntent());
		shadowOf(child.get()).setParent(tabs);
		ForumListActivity list = child.setup().get();
		waitFor(() -> list.adapter != null);
		return list;
	}

	static View childRow(ForumListActivity list, String name) {
		ExpandableListView elist = (ExpandableListView) list.findViewById(R.id.elist);
		for (int g = 0; g < list.adapter.getGroupCount(); g++) {
			for (int c = 0; c < list.adapter.getChildrenCount(g); c++) {
				View row = list.adapter.getChildView(g, c, false, null, elist);
				if (texts(row, R.id.children_forum_name).contains(name)) {
					return row;
				}
			}
		}
		throw new AssertionError("no section " + name);
	}

	@Test
	public void sectionsShowAndASectionIsFavouritedAndUnfavourited() {
		login("1", "xiaoming");
		ForumListActivity list = openSections();
		assertEquals(2, list.adapter.getGroupCount());
		assertEquals(Arrays.asList("城市  "), texts(list.adapter.getGroupView(0, true, null, null), R.id.forum_name));
		View row = childRow(list, "美食天地");
		assertEquals(View.VISIBLE, row.findViewById(R.id.children_add_forum).getVisibility());

		row.findViewById(R.id.addforumLayid).performClick();
		waitFor(() -> !rows("favs", "id", "37").isEmpty());
		assertEquals("1", rows("favs", "id", "37").get(0).optString("uid"));
		waitFor(() -> childRow(list, "美食天地").findViewById(R.id.children_delete_forum).getVisibility() == View.VISIBLE);

		row = childRow(list, "美食天地");
		row.findViewById(R.id.addforumLayid).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> rows("favs", "id", "37").isEmpty());
		waitFor(() -> childRow(list, "美食天地").findViewById(R.id.children_add_forum).getVisibility() == View.VISIBLE);
	}

	@Test
	public void theSectionListIsRebuiltFromItsCacheOffline() {
		login("1", "xiaoming");
		openSections();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);

		ForumListActivity list = openSections();
		assertEquals(View.GONE, list.noDataLayout.getVisibility());
		assertEquals("摄影天地", texts(list.adapter.getChildView(1, 0, false, null, null), R.id.children_forum_name).get(0));
	}
}
