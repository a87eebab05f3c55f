// Stand-in for the JPush SDK's JPushInterface. No push service exists here: start-up and the
// activity statistics calls do nothing, and no notification ever arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
