// Stand-in for Umeng's UmengUpdateAgent (see c, its obfuscated name, for the stand-in's checks).
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void showUpdateDialog(Context context, UpdateResponse response) {
		c.a(context, response);
	}
}
