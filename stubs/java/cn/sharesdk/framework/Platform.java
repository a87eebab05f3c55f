// Stand-in for ShareSDK's Platform (a sign-in and share service). No account can be reached here,
// so the stored account is empty, and showUser (sign-in), share and followFriend report onCancel to
// the listener, later on the main looper.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	public static final int ACTION_FOLLOWING_USER = 6;
	public static final int SHARE_TEXT = 1;

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	boolean ssoSetting;

	protected Platform(Context context) {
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
		cancelled(ACTION_USER_INFOR);
	}

	public void share(ShareParams params) {
		cancelled(ACTION_SHARE);
	}

	public void followFriend(String account) {
		cancelled(ACTION_FOLLOWING_USER);
	}

	private void cancelled(final int action) {
		final PlatformActionListener target = listener;
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onCancel(Platform.this, action);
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
