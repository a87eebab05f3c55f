// Stand-in for JPushInterface under its obfuscated name d: b = onResume, c = onPause, t = the key
// of a notification's JSON extras in the launch intent.
package cn.jpush.android.api;

import android.content.Context;

public class d {
	public static final String t = "cn.jpush.android.EXTRA";

	public static void b(Context context) {
		JPushInterface.onResume(context);
	}

	public static void c(Context context) {
		JPushInterface.onPause(context);
	}
}
