package com.zenvivel.common;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbetro.android.R;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.model.ForumGroup;
import com.zenvivel.model.SubForum;

import java.util.ArrayList;

/**
 * Base of the portal and forum screens: page set-up, the shared image loader, the forum list
 * handed to the new-thread screen and the share panel.
 */
public class BaseActivity extends Activity {
	public static ImageLoader imageLoader = ImageLoader.getInstance();

	/** Whether initPage registers the screen for MyApplication.exit(). */
	protected boolean registerEnabled = true;
	protected String pageName;
	protected ArrayList myforumLists;

	/** Called by the screens in place of super.onCreate, before their setContentView. */
	protected void initPage(Bundle savedInstanceState, String pageName) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.pageName = pageName;
		if (registerEnabled) {
			MyApplication.getInstance().addActivity(this);
		}
	}

	/** Opens the new-thread screen in forum fid; its section list is the favourites and the cached forums. */
	protected void openPostThread(Activity activity, String fid, String title) {
		myforumLists = new ArrayList();
		loadFavoriteForums();
		loadForumList();
		Intent intent = new Intent();
		intent.setClassName(activity, "com.zenvivel.android.PostThreadActivity");
		intent.putExtra("selpost_fid", fid);
		intent.putExtra("selpost_title", title);
		intent.putExtra("myforumLists", myforumLists);
		activity.startActivity(intent);
	}

	/** Adds the group "我的版块" of the saved favourite forums of the logged-in user. */
	public void loadFavoriteForums() {
		SharedPreferences favPrefs = getSharedPreferences("myfavInfo", MODE_PRIVATE);
		int count = favPrefs.getInt("count", 0);
		String uid = getSharedPreferences("loginInfo", MODE_PRIVATE).getString("uid", "");
		if (count > 0 && favPrefs.getString("uid", "").equals(uid)) {
			ForumGroup group = new ForumGroup();
			group.setName("我的版块");
			ArrayList subForums = new ArrayList();
			for (int i = 0; i < count; i++) {
				SubForum subForum = new SubForum();
				subForum.setName(favPrefs.getString("title_" + i, ""));
				subForum.setFid(favPrefs.getString("fid_" + i, ""));
				if (!subForum.getFid().equals("") && !subForum.getName().equals("")) {
					subForums.add(subForum);
				}
			}
			group.setSubForums(subForums);
			myforumLists.add(group);
		}
	}

	/** Adds the forum groups cached from the server's forum list. */
	public void loadForumList() {
		SharedPreferences forumPrefs = getSharedPreferences("forumlist", MODE_PRIVATE);
		int count = forumPrefs.getInt("count", 0);
		for (int i = 0; i < count; i++) {
			ForumGroup group = new ForumGroup();
			group.setFid(forumPrefs.getString("fid_" + i, ""));
			group.setFup(forumPrefs.getString("fup_" + i, ""));
			group.setType(forumPrefs.getString("type_" + i, ""));
			String name = forumPrefs.getString("name_" + i, "");
			group.setName("0" + (i + 1) + "  " + name.substring(0, Math.min(2, name.length())));
			int subCount = forumPrefs.getInt("subcount_" + i, 0);
			ArrayList subForums = new ArrayList();
			for (int j = 0; j < subCount; j++) {
				SubForum subForum = new SubForum();
				subForum.setFid(forumPrefs.getString("subfid_" + i + "_" + j, ""));
				subForum.setFup(forumPrefs.getString("subfup_" + i + "_" + j, ""));
				subForum.setType(forumPrefs.getString("subtype_" + i + "_" + j, ""));
				subForum.setName(forumPrefs.getString("subname_" + i + "_" + j, ""));
				subForum.setTodayPosts(forumPrefs.getString("todayposts_" + i + "_" + j, ""));
				subForums.add(subForum);
			}
			group.setSubForums(subForums);
			myforumLists.add(group);
		}
	}

	/** Opens the share panel with the text, the image and the link. */
	public void showShareDialog(boolean silent, String platform, String text, String imageUrl, String url) {
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.icon, getString(R.string.app_name));
		oks.setTitle(getString(R.string.share));
		oks.setTitleUrl(url);
		oks.setText(text);
		oks.setImageUrl(imageUrl);
		oks.setUrl(url);
		oks.setComment(getString(R.string.share));
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(url);
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.show(this);
	}
}
