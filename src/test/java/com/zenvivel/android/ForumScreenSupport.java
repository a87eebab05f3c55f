package com.zenvivel.android;

import static stub.server.TestServer.waitFor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.TestServer;

/**
 * Shared steps of the profile, account, my-sections, forum home and start screen tests: server, login, starting
 * screens, waiting, list rows, dialogs.
 */
final class ForumScreenSupport {
	private ForumScreenSupport() {
	}

	/** Starts the stand-in server and stores the given login (uid "" = logged out). */
	static void login(String uid, String username) {
		TestServer.ensureStarted();
		embedActivities();
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
				.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit().clear();
		if (!uid.equals("")) {
			e.putString("uid", uid).putString("username", username);
		}
		e.commit();
	}

	/**
	 * Lets an ActivityGroup (TabMyHomeActivity) start its embedded activities under Robolectric: launching one asks the
	 * system context's package manager for the SDK sandbox package, which Robolectric's package manager does
	 * not answer. The system context gets a package manager that answers it (no sandbox) and hands on the rest.
	 */
	private static void embedActivities() {
		try {
			Object thread = ActivityThread.currentActivityThread();
			Object system = ActivityThread.class.getMethod("getSystemContext").invoke(thread);
			Class<?> ipm = Class.forName("android.content.pm.IPackageManager");
			Object base = ActivityThread.getPackageManager();
			Object pm = Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[] {ipm}, (p, m, a) -> {
				if (m.getName().equals("getSdkSandboxPackageName")) {
					return "";
				}
				try {
					return m.invoke(base, a);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			});
			Constructor<?> c = Class.forName("android.app.ApplicationPackageManager")
					.getDeclaredConstructor(system.getClass(), ipm);
			c.setAccessible(true);
			Field f = system.getClass().getDeclaredField("mPackageManager");
			f.setAccessible(true);
			f.set(system, c.newInstance(system, pm));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Starts the activity without attaching it to a window: the list screens fill their lists from background
	 * threads before they notify their adapters, which a layout pass in between (in Robolectric's looper) rejects.
	 */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
	}


	/** The text of one view in each row the list's adapter shows (rows without that view are left out). */
	static List<String> column(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView text = adapter.getView(i, null, list).findViewById(id);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	/** Clicks the row whose view id shows the text. */
	static void clickRow(ListView list, int id, String text) {
		clickRow(list, id, text, 0);
	}

	/** Clicks the view target (0: the row itself) in the row whose view id shows the text. */
	static void clickRow(ListView list, int id, String text, int target) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView t = row.findViewById(id);
			if (t != null && t.getText().toString().equals(text)) {
				(target == 0 ? row : row.findViewById(target)).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Presses a button of the dialog shown last. */
	static void press(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the first button (or other view) under root that shows the text. */
	static void clickText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			root.performClick();
			return;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				try {
					clickText(((ViewGroup) root).getChildAt(i), text);
					return;
				} catch (AssertionError e) {
					// not in this branch
				}
			}
		}
		throw new AssertionError("no view " + text);
	}

	/** The intent a tab host gives the tab with this tag. */
	static Intent tabIntent(TabActivity host, String tag) {
		return shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
