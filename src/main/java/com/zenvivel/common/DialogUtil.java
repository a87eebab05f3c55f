package com.zenvivel.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

public class DialogUtil {

	public static void logMessage(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static ProgressDialog showProgressDialog(Context context, String title, String message,
			boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}
}
