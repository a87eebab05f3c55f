/*
 * Hosts a two-tab screen whose radio buttons switch between a home activity and a forum-list
 * activity, and sends the post button to login or to the post screen depending on the stored uid.
 * When a logged-in user posts, favourites cached under "myfavInfo" and the forum tree cached under
 * "forumlist" are read back into one list that travels as an extra to the post screen. On resume
 * with a uid and no favourites loaded, a background task fetches the forum list and favourites and
 * reports the outcome to the tab handler as message 25 or -1. The save methods write the same
 * indexed key layout that the load methods read.
 */
package com.telbetro.android;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;

import com.zenvivel.android.ForumListActivity;
import com.zenvivel.android.PostThreadActivity;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.model.ForumGroup;
import com.zenvivel.model.SubForum;
import com.zenvivel.model.ThreadItem;

import java.util.ArrayList;

public class BBSTabActivity extends TabActivity implements OnClickListener,
		OnCheckedChangeListener {
	private RadioGroup tabRadioGroup;
	/**
	 * Static, so these hold the buttons of whichever instance ran onCreate last.
	 */
	public static RadioButton homeRadio, forumRadio;
	private TabHost tabHost;
	private Intent homeIntent;
	private Intent forumIntent;
	private Handler handler;
	private SharedPreferences loginPrefs;
	private String uid;

	/**
	 * Holds ThreadItem entries; stays null until a background load with a uid returns a list, and
	 * onResume treats null as "fetch again".
	 */
	private SharedPreferences favPrefs;
	// 收藏的版块列表信息
	ArrayList userForums;

	// 保存版块列表
	private SharedPreferences forumListPrefs;
	SharedPreferences.Editor editor;
	// 版块列表信息
	ArrayList forumList;
	/**
	 * Rebuilt on each post tap: the favourites group (if any) comes first, then every cached forum
	 * group.
	 */
	ArrayList myforumLists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View menuView = View.inflate(this, R.layout.bbs_switch_title, null);
		setContentView(menuView);
		MyApplication.getInstance().addActivity(this);

		// 加入动画
		Animation animation1 = AnimationUtils.loadAnimation(this,
				R.anim.zoomin);
		menuView.startAnimation(animation1);

		tabRadioGroup = (RadioGroup) findViewById(R.id.forum_radio);
		tabRadioGroup.setOnCheckedChangeListener(this);
		// Comes after setContentView because the TabHost is looked up in the inflated layout.
		tabHost = getTabHost();
		homeRadio = (RadioButton) this.findViewById(R.id.radio_bbs_home);
		forumRadio = (RadioButton) this.findViewById(R.id.radio_forum);
		handler = new TabLoadHandler(this);
		homeIntent = new Intent(this, BBSHomeActivity.class);
		forumIntent = new Intent(this, ForumListActivity.class);
		// The tags "bbs_home" and "forum" must match the ones onCheckedChanged switches to.
		tabHost.addTab(tabHost
				.newTabSpec("bbs_home")
				.setIndicator(
						"",
						getResources().getDrawable(
								R.drawable.message_notice_selector1))
				.setContent(homeIntent));
		tabHost.addTab(tabHost
				.newTabSpec("forum")
				.setIndicator(
						"",
						getResources().getDrawable(
								R.drawable.message_notice_selector2))
				.setContent(forumIntent));
		tabHost.setCurrentTab(0);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.imgpost_layout).setOnClickListener(this);
	}

	/**
	 * Maps each radio id to its tab tag; any other id leaves the current tab unchanged.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_bbs_home:
			tabHost.setCurrentTabByTag("bbs_home");
			break;
		case R.id.radio_forum:
			tabHost.setCurrentTabByTag("forum");
			break;
		}
	}

	/**
	 * 保存版块列表
	 */
	public void saveForumList() {
		// Precondition: forumList and each group's sub-forum list are non-null. Group fields use a
		// "_i" suffix and sub-forum fields "_i_j", so the third sub-forum of the second group is
		// named under "subname_1_2". Keys past the new count are left in place, but
		// loadForumListFromPrefs stops at "count" and never reads them.
		forumListPrefs = getSharedPreferences("forumlist", MODE_PRIVATE);
		editor = forumListPrefs.edit();

		int listSize = forumList.size();
		editor.putInt("count", listSize);

		for (int i = 0; i < listSize; i++) {
			ForumGroup group = (ForumGroup) forumList.get(i);
			editor.remove("fid_" + i);
			editor.putString("fid_" + i, group.getFid());
			editor.remove("fup_" + i);
			editor.putString("fup_" + i, group.getFup());
			editor.remove("type_" + i);
			editor.putString("type_" + i, group.getType());
			editor.remove("name_" + i);
			editor.putString("name_" + i, group.getName());

			ArrayList subForums = group.getSubForums();
			int subListSize = subForums.size();
			editor.remove("subcount_" + i);
			editor.putInt("subcount_" + i, subListSize);

			for (int j = 0; j < subListSize; j++) {
				SubForum subForum = (SubForum) subForums.get(j);
				editor.remove("subfid_" + i + "_" + j);
				editor.putString("subfid_" + i + "_" + j, subForum.getFid());
				editor.remove("subfup_" + i + "_" + j);
				editor.putString("subfup_" + i + "_" + j, subForum.getFup());
				editor.remove("subtype_" + i + "_" + j);
				editor.putString("subtype_" + i + "_" + j, subForum.getType());
				editor.remove("subname_" + i + "_" + j);
				editor.putString("subname_" + i + "_" + j, subForum.getName());
				editor.remove("todayposts_" + i + "_" + j);
				editor.putString("todayposts_" + i + "_" + j,
						subForum.getTodayPosts());
			}
		}

		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	/**
	 * 保存收藏夹版块列表
	 */
	public void saveFavorites() {
		// The uid is stored alongside the list so addFavoritesToMyForums can ignore favourites
		// saved for another account; note each item's tid is written under the "fid_" key.
		favPrefs = getSharedPreferences("myfavInfo", MODE_PRIVATE);
		editor = favPrefs.edit();
		int listSize = userForums.size();
		editor.putInt("count", listSize);
		for (int i = 0; i < listSize; i++) {
			ThreadItem subForum = (ThreadItem) userForums.get(i);
			editor.remove("title_" + i);
			editor.putString("title_" + i, subForum.getTitle());
			editor.remove("icon_" + i);
			editor.putString("icon_" + i, subForum.getIcon());
			editor.remove("fid_" + i);
			editor.putString("fid_" + i, subForum.getTid());
			editor.remove("favid_" + i);
			editor.putString("favid_" + i, subForum.getFavId());
		}
		editor.putString("uid", uid);
		editor.commit();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.imgpost_layout:
			if (!AppUtils.isFastClick()) {
				loginPrefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
				uid = loginPrefs.getString("uid", "");
				// An empty stored uid means nobody is logged in, so the login screen opens with
				// showTips cleared instead of the post screen.
				if (uid.equals("")) {
					Intent loginIntent = new Intent(this, LoginActivity.class);
					ForumConfig.showTips = false;
					startActivity(loginIntent);
				} else
					openPostThread();
			}
			break;
		}
	}

	private void openPostThread() {
		// A fresh list each time keeps repeated taps from stacking duplicate groups; favourites
		// are added before the cached groups, which fixes their order.
		myforumLists = new ArrayList();
		addFavoritesToMyForums();
		loadForumListFromPrefs();
		Intent postIntent = new Intent(this, PostThreadActivity.class);
		postIntent.putExtra("myforumLists", myforumLists);
		startActivity(postIntent);
	}

	// 将收藏夹版块信息转入到版块列表里面
	public void addFavoritesToMyForums() {
		favPrefs = getSharedPreferences("myfavInfo", MODE_PRIVATE);
		int favCount = favPrefs.getInt("count", 0);
		SharedPreferences loginPrefs = getSharedPreferences("loginInfo",
				MODE_PRIVATE);
		String uid = loginPrefs.getString("uid", "");
		// Both conditions are needed: for example favourites saved for uid "12" are skipped while
		// uid "34" is logged in. Entries with an empty title or fid are dropped, yet the group is
		// still added even if none survive.
		if (favCount > 0 && favPrefs.getString("uid", "").equals(uid)) {
			ForumGroup group = new ForumGroup();
			group.setName("我的版块");
			ArrayList subForums = new ArrayList();

			for (int i = 0; i < favCount; i++) {
				SubForum subForum = new SubForum();
				subForum.setName(favPrefs.getString("title_" + i, ""));
				subForum.setFid(favPrefs.getString("fid_" + i, ""));
				if (!subForum.getFid().equals("")
						&& !subForum.getName().equals(""))
					subForums.add(subForum);
			}

			group.setSubForums(subForums);
			myforumLists.add(group);
		}
	}

	// 从缓存中加载版块列表
	public void loadForumListFromPrefs() {
		forumListPrefs = getSharedPreferences("forumlist", MODE_PRIVATE);
		// With nothing saved yet, count defaults to 0 and no groups are added.
		int listSize = forumListPrefs.getInt("count", 0);

		for (int i = 0; i < listSize; i++) {
			ForumGroup group = new ForumGroup();
			group.setFid(forumListPrefs.getString("fid_" + i, ""));
			group.setFup(forumListPrefs.getString("fup_" + i, ""));
			group.setType(forumListPrefs.getString("type_" + i, ""));
			// The label is "0", the 1-based index, two spaces and the first two characters of the
			// name. For i=0 and name "本地生活" it gives "01  本地"; for i=9 it gives "010  ...". A
			// shorter stored name is used whole.
			String name = forumListPrefs.getString("name_" + i, "");
			group.setName("0" + (i + 1) + "  "
					+ name.substring(0, Math.min(2, name.length())));

			int subListSize = forumListPrefs.getInt("subcount_" + i, 0);
			ArrayList subForums = new ArrayList();

			for (int j = 0; j < subListSize; j++) {
				SubForum subForum = new SubForum();
				subForum.setFid(forumListPrefs.getString("subfid_" + i + "_" + j, ""));
				subForum.setFup(forumListPrefs.getString("subfup_" + i + "_" + j, ""));
				subForum.setType(forumListPrefs
						.getString("subtype_" + i + "_" + j, ""));
				subForum.setName(forumListPrefs
						.getString("subname_" + i + "_" + j, ""));
				subForum.setTodayPosts(forumListPrefs.getString("todayposts_" + i + "_" + j,
						""));
				subForums.add(subForum);
			}

			group.setSubForums(subForums);
			myforumLists.add(group);
		}
	}

	// 获取版块列表和版块收藏列表
	void fetchForumList() {
		// Without a network no task starts, userForums stays null, and the next onResume tries
		// again.
		if (AppUtils.isNetworkAvailable(BBSTabActivity.this)) {
			new LoadForumListTask().execute(new String[] { "getForumList" });
		}
	}

	/**
	 * doInBackground runs on a worker thread; onPostExecute forwards the result string to
	 * handleResult on the UI thread.
	 */
	private class LoadForumListTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... arg0) {
			return loadForumList((String[]) arg0);
		}

		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

		protected String loadForumList(String... params) {
			String result = "";
			// Any other command returns "", which handleResult ignores.
			if (params[0].equals("getForumList")) {
				forumList = new ArrayList();
				// These fields are assigned on the worker thread and read later on the UI thread.
				forumList = JsonProcessor.getForumList();
				if (forumList != null) {
					loginPrefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
					uid = loginPrefs.getString("uid", "");
					// Without a uid there are no favourites to fetch, so the forum list alone
					// counts as success.
					if (!uid.equals("")) {
						userForums = JsonProcessor.getMyFavList("forum", null,
								null, uid, "1");
						if (userForums != null)
							result = "list_success";
						else
							result = "ping_me_error";
					} else
						result = "list_success";
				} else
					result = "ping_me_error";
			}
			return result;
		}

		protected void handleResult(String result) {
			super.onPostExecute(result);
			if (result.equals("list_success")) {
				Message msg = Message.obtain();
				// Success is reported as what=25 and failure as what=-1; an empty result sends
				// nothing.
				msg.what = 25;
				handler.sendMessage(msg);
			} else if (result.equals("ping_me_error")) {
				Message msg = Message.obtain();
				msg.what = -1;
				handler.sendMessage(msg);
			}
		}
	}

	public void onResume() {
		super.onResume();
		// Page start and resume calls here are paired with the page end and pause calls in
		// onPause.
		com.umeng.analytics.MobclickAgent.onPageStart(getClass().getName());
		cn.jpush.android.api.JPushInterface.onResume(this);
		com.umeng.analytics.MobclickAgent.onResume(this);
		loginPrefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
		// Reread on every resume, since the user may have logged in on another screen.
		uid = loginPrefs.getString("uid", "");
		// Once favourites load, later resumes skip the fetch for the life of this instance.
		if (userForums == null && !uid.equals(""))
			fetchForumList();

	}

	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getName());
		cn.jpush.android.api.JPushInterface.onPause(this);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
