package com.ralrano.android.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Network check, toasts and dialogs of the group-buy screens, and the image URLs of the deal site.
 */
public class UiUtils {
	/** Host of the deal images; the detail's coverpath is relative to it (as DealRateActivity uses it). */
	public static final String IMAGE_HOST = "http://t.deals.example/";

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * duration: Toast.LENGTH_SHORT, or anything else (1, 2, LENGTH_LONG) for a long toast.
	 */
	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
	}

	public static void showAlert(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
	}

	/**
	 * Shows a dialog without a title holding the given layout; width and height 0 keep the layout's
	 * own size. The caller dismisses it.
	 */
	public static Dialog showStyledDialog(Context context, int layoutRes, int width, int height) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutRes);
		if (width > 0 && height > 0) {
			dialog.getWindow().setLayout(width, height);
		}
		dialog.show();
		return dialog;
	}

	/**
	 * The image URLs of a deal's coverpath text (one path, or several separated by commas,
	 * semicolons or spaces); relative paths get the image host in front.
	 */
	public static List<String> extractZoomImageUrls(String coverpath) {
		List<String> urls = new ArrayList<String>();
		if (coverpath == null) {
			return urls;
		}
		for (String path : coverpath.trim().split("[,;\\s]+")) {
			if (path.length() == 0) {
				continue;
			}
			if (path.startsWith("http://") || path.startsWith("https://")) {
				urls.add(path);
			} else {
				urls.add(IMAGE_HOST + (path.startsWith("/") ? path.substring(1) : path));
			}
		}
		return urls;
	}

	/** size 1, 2 or 3: big, middle or small avatar. */
	public static String buildAvatarUrl(String uid, int size) {
		return IMAGE_HOST + "avatar/" + uid + "_" + size + ".jpg";
	}
}
