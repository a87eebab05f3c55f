package com.ralrano.android.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.zenvivel.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The helpers of AppUtils (network check, toasts) under the group-buy screens' names, an alert and
 * the image URLs of the deal site.
 */
public class UiUtils extends AppUtils {
	/** Host of the deal images; the detail's coverpath is relative to it (as DealRateActivity uses it). */
	public static final String IMAGE_HOST = "http://t.deals.example/";

	public static void showAlert(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
	}

	/** A dialog holding the layout; width and height 0 keep the layout's own size. */
	public static Dialog showStyledDialog(Context context, int layoutRes, int width, int height) {
		return showDialog(context, layoutRes, width, height);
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
		return getAvatarUrl(uid, size);
	}
}
