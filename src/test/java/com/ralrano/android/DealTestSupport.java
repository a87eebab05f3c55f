package com.ralrano.android;

import static stub.server.TestServer.waitFor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrano.android.util.AppConst;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.server.TestServer;

/** Shared steps of the group-buy screen tests: server, filters, login, waiting, reading list rows. */
final class DealTestSupport {
	private DealTestSupport() {
	}

	/** Starts the stand-in server and clears the filters a previous test chose. */
	static void reset() {
		TestServer.ensureStarted();
		AppConst.categoryId = AppConst.areaId = AppConst.sortMenuValue = AppConst.keyword = "";
		AppConst.classId = AppConst.cityId = AppConst.sortValue = "";
	}

	static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}


	/** The text of one view in each row the list's adapter shows. */
	static List<String> column(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.isEnabled(i)) {
				View row = adapter.getView(i, null, list);
				TextView text = row.findViewById(id);
				if (text != null) {
					texts.add(text.getText().toString());
				}
			}
		}
		return texts;
	}

	/** Waits until the column shows the expected texts and returns what it shows. */
	static List<String> waitColumn(ListView list, int id, List<String> expected) {
		waitFor(() -> column(list, id).equals(expected));
		return column(list, id);
	}

	/** Taps row i of a drop-down filter panel. */
	static void choose(View panel, int i) {
		ListView list = panel.findViewById(R.id.listView);
		list.getAdapter().getView(i, null, list).performClick();
	}

	/** The user the screens find in prefs "loginInfo". */
	static void login(String uid, String username) {
		RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit()
				.putString("uid", uid).putString("username", username).commit();
	}

	/** Waits for the next screen the activity starts, checks its class and starts it. */
	static <T extends Activity> T started(Activity from, Class<T> type) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
