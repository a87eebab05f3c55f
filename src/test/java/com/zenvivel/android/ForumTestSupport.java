package com.zenvivel.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stub.server.TestServer;

/** Shared steps of the forum screen tests: server, login, waiting, reading views and server rows. */
final class ForumTestSupport {
	private ForumTestSupport() {
	}

	private static final List<Runnable> tasks = new ArrayList<Runnable>();

	/**
	 * Starts the stand-in server and logs in as the user (null: logs out). The screens' AsyncTasks are held
	 * and run by waitFor one at a time between main looper turns: RefreshTask replaces the shown replies in
	 * doInBackground, and a layout pass between that and onPostExecute would see the list change unannounced.
	 */
	static void login(String uid, String username) {
		TestServer.ensureStarted();
		tasks.clear();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		Context c = RuntimeEnvironment.getApplication();
		if (uid == null) {
			c.getSharedPreferences("loginInfo", 0).edit().clear().commit();
		} else {
			c.getSharedPreferences("loginInfo", 0).edit().putString("uid", uid).putString("username", username).commit();
		}
	}

	/** Runs the main looper and the held tasks until the condition holds (other threads finish meanwhile), 10 s at most. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			if (!tasks.isEmpty()) {
				tasks.remove(0).run();
			} else {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The texts of all TextViews with the id under the root, in layout order. */
	static List<String> texts(View root, int id) {
		List<String> out = new ArrayList<String>();
		collect(root, id, out);
		return out;
	}

	private static void collect(View v, int id, List<String> out) {
		if (v.getId() == id && v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, out);
			}
		}
	}

	/** The server's rows of a table whose field has the value. */
	static List<JSONObject> rows(String table, String field, String value) {
		JSONArray all = TestServer.rows(table);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			if (value.equals(all.optJSONObject(i).optString(field))) {
				out.add(all.optJSONObject(i));
			}
		}
		return out;
	}
}
