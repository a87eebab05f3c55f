// Stand-in for ShareSDK's Platform (a sign-in and share service). No service can be reached here:
// share hands the text to Android's own share chooser and reports onComplete; showUser (sign-in)
// signs in the account that the settings name (-Dsharesdk.user.id, -Dsharesdk.user.name), stores
// it and reports onComplete, or reports onCancel without them; followFriend reports onCancel. The
// listener hears it later, on the main looper.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	public static final int ACTION_FOLLOWING_USER = 6;
	public static final int SHARE_TEXT = 1;

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	private final Context context;
	boolean ssoSetting;

	protected Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Single sign-on setting; the stand-in signs in nowhere, so it only keeps the value. */
	public void SSOSetting(boolean setting) {
		ssoSetting = setting;
	}

	public void showUser(String account) {
		String id = System.getProperty("sharesdk.user.id", "");
		if (id.isEmpty()) {
			report(ACTION_USER_INFOR, null);
			return;
		}
		db.userId = id;
		db.userName = System.getProperty("sharesdk.user.name", "");
		HashMap<String, Object> user = new HashMap<String, Object>();
		user.put("id", db.userId);
		user.put("name", db.userName);
		report(ACTION_USER_INFOR, user);
	}

	public void share(ShareParams params) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, params.title);
		send.putExtra(Intent.EXTRA_TEXT, params.text != null ? params.text : params.title);
		context.startActivity(Intent.createChooser(send, params.title));
		report(ACTION_SHARE, new HashMap<String, Object>());
	}

	public void followFriend(String account) {
		report(ACTION_FOLLOWING_USER, null);
	}

	/** Tells the listener, on the main looper: completed with the result, or cancelled when it is null. */
	private void report(final int action, final HashMap<String, Object> result) {
		final PlatformActionListener target = listener;
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (result == null) {
					target.onCancel(Platform.this, action);
				} else {
					target.onComplete(Platform.this, action, result);
				}
			}
		});
	}

	/** What to share: a title with its link, a text and the kind of share. */
	public static class ShareParams {
		String title;
		String titleUrl;
		String text;
		int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}
