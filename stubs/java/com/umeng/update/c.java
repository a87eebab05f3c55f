// Stand-in for Umeng's UmengUpdateAgent under its obfuscated name c. There is no update server:
// a check (b(Context), a(Context)) answers status 1, "no update", to the registered listener
// (a(UmengUpdateListener)) later on the main looper; a(boolean) keeps a setting;
// a(Context, UpdateResponse) would show the update dialog, which needs an update to show.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c {
	static final int STATUS_NO_UPDATE = 1;

	private static Handler mainHandler;
	private static UmengUpdateListener listener;
	static boolean setting;

	/** Answers a round of checks once, to the listener registered when it is delivered. */
	private static final Runnable answer = new Runnable() {
		@Override
		public void run() {
			UmengUpdateListener target = listener;
			if (target != null) {
				target.onUpdateReturned(STATUS_NO_UPDATE, null);
			}
		}
	};

	/** Checks for an update. */
	public static void b(Context context) {
		check();
	}

	/** Checks for an update (the second check entry). */
	public static void a(Context context) {
		check();
	}

	public static void a(boolean value) {
		setting = value;
	}

	public static void a(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** Shows the update dialog; the stand-in never has an update to show. */
	public static void a(Context context, UpdateResponse response) {
	}

	private static synchronized void check() {
		if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.removeCallbacks(answer);
		mainHandler.post(answer);
	}
}
