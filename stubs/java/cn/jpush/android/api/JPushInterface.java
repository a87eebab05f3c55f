// Stand-in for the JPush SDK's JPushInterface. No push service exists here: start-up and the
// activity statistics calls do nothing, and no notification ever arrives. EXTRA_EXTRA is the key of
// a notification's JSON extras in the launch intent.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
