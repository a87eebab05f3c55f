// Stand-in for Umeng's MobclickAgent under its obfuscated name f: a(String) = onPageStart,
// b(String) = onPageEnd, b(Context) = onResume, a(Context) = onPause, a(boolean) a statistics
// setting. Nothing is collected or sent.
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class f {
	public static void a(String page) {
		MobclickAgent.onPageStart(page);
	}

	public static void b(String page) {
		MobclickAgent.onPageEnd(page);
	}

	public static void b(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void a(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void a(boolean enabled) {
	}
}
