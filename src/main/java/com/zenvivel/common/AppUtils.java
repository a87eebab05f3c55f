package com.zenvivel.common;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.telbetro.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AppUtils {
	private static long lastClickTime;

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** True when called again within 800 ms of the last call. */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < 800;
		lastClickTime = now;
		return fast;
	}

	/** size 1, 2 or 3: big, middle or small avatar of the user. */
	public static String getAvatarUrl(String uid, int size) {
		return ForumConfig.forumUrl + "avatar/" + uid + "_" + size + ".jpg";
	}

	public static String getThreadUrl(String tid) {
		return ForumConfig.forumUrl + "forum.php?mod=viewthread&tid=" + tid;
	}

	public static String getArticleUrl(String tid) {
		return ForumConfig.forumUrl + "article.php?tid=" + tid;
	}

	/**
	 * A smiley image in post HTML has the src ".../smiley/&lt;code&gt;.gif", where [code] is one of
	 * the Emoticons names. Returns its drawable, or 0 for any other image.
	 */
	public static int getSmileyResId(String src) {
		if (src == null || src.indexOf("/smiley/") == -1) {
			return 0;
		}
		String name = src.substring(src.lastIndexOf('/') + 1);
		if (name.indexOf('.') != -1) {
			name = name.substring(0, name.indexOf('.'));
		}
		String code = "[" + name + "]";
		String[][] names = { Emoticons.faceNames, Emoticons.aliNames, Emoticons.coolmonkeyNames, Emoticons.dogNames };
		int[][] ids = { Emoticons.faceIds, Emoticons.aliIds, Emoticons.coolmonkeyIds, Emoticons.dogIds };
		for (int i = 0; i < names.length; i++) {
			for (int j = 0; j < names[i].length; j++) {
				if (names[i][j].equals(code)) {
					return ids[i][j];
				}
			}
		}
		return 0;
	}

	/** The list without repeated entries, first occurrences in order. */
	public static ArrayList removeDuplicates(ArrayList list) {
		ArrayList result = new ArrayList();
		for (Object item : list) {
			if (!result.contains(item)) {
				result.add(item);
			}
		}
		return result;
	}

	/** {"MM/dd", "周X"} of the day daysAhead days after today. */
	public static String[] getDateLabels(int daysAhead) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, daysAhead);
		String[] weekdays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		return new String[] { new SimpleDateFormat("MM/dd").format(calendar.getTime()),
				weekdays[calendar.get(Calendar.DAY_OF_WEEK) - 1] };
	}

	/** A rating text as a number; 0 when it is not one. */
	public static float parseRating(String rating) {
		try {
			return Float.parseFloat(rating.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Shows a modal dialog with the layout; width and height 0 keep its own size. */
	public static Dialog showDialog(Context activity, int layoutRes, int width, int height) {
		Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		dialog.setContentView(layoutRes);
		if (width > 0 && height > 0) {
			dialog.getWindow().setLayout(width, height);
		}
		dialog.show();
		return dialog;
	}

	/** Shows the layout as a popup menu at the top right of the screen. */
	public static Dialog showStyledDialog(Context activity, int layoutRes, int styleRes) {
		Dialog dialog = new Dialog(activity, styleRes);
		dialog.setContentView(layoutRes);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		window.setAttributes(params);
		dialog.show();
		return dialog;
	}
}
