package com.telbetro.android;

import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import stub.server.TestServer;

/** Shared steps of the main app's screen tests: tab contents, list rows, the location stand-in. */
final class ServicesTestSupport {
	/** A point in Xiangyang, where the stand-in's stores, hotspots and hospitals are. */
	static final String LAT = "32.030000", LNG = "112.150000";

	private ServicesTestSupport() {
	}

	/** Starts the stand-in server and puts the location stand-in's fix at lat, lng. */
	static void start(String lat, String lng) {
		TestServer.ensureStarted();
		System.setProperty("baidu.location.latitude", lat);
		System.setProperty("baidu.location.longitude", lng);
	}


	/** The intent of the host's current tab (Robolectric's TabHost records tab contents but starts no child activity). */
	static Intent currentTabIntent(TabActivity host) {
		return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadowOf(host.getTabHost()).getSpecByTag(host.getTabHost().getCurrentTabTag())))
				.getContentAsIntent();
	}

	/** The child of the current tab, started with that tab's intent and the tab host as parent. */
	static <T extends Activity> T currentTab(TabActivity host, Class<T> type) {
		Intent intent = currentTabIntent(host);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		shadowOf(c.get()).setParent(host);
		return c.setup().get();
	}

	/** The text of view id in each row that the adapter shows. */
	static List<String> column(BaseAdapter adapter, ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** Waits until the rows show the expected texts and returns what they show. */
	static List<String> waitColumn(ListView list, int id, List<String> expected) {
		waitFor(() -> expected.equals(column(adapterOf(list), list, id)));
		return column(adapterOf(list), list, id);
	}

	static BaseAdapter adapterOf(ListView list) {
		ListAdapter a = list.getAdapter();
		while (a instanceof android.widget.WrapperListAdapter) {
			a = ((android.widget.WrapperListAdapter) a).getWrappedAdapter();
		}
		return (BaseAdapter) a;
	}

	/** Taps row i of a list as a user does (the rows carry their own click listeners). */
	static void tapRow(ListView list, int i) {
		adapterOf(list).getView(i, null, list).performClick();
	}

	/** The "more" row under a pull-down list. */
	static View footer(ListView list) {
		return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
	}

	/** Taps the "more" row under a pull-down list. */
	static void tapMore(ListView list) {
		footer(list).performClick();
	}
}
