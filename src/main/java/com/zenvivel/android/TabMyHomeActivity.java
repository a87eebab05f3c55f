/*
 * Builds a profile home screen that embeds child activities into mainContainer through the
 * LocalActivityManager, in either own-profile or other-user mode taken from the "isOther" extra.
 * onCreate runs initUserInfo, then initViews, then creates a PullRefreshHelper stored in the
 * static myTabs or otherTabs, then shows the default thread tab. The static helpers and header
 * labels are shared with TabMyMessageActivity, which rebinds the refresh listener and rewrites the
 * labels. Avatar changes run as a chain of results: request code 5 or 6 yields an image path, code
 * 7 returns the cropped file, and HomeDataTask uploads it and reports a status code to
 * resultHandler.
 */
package com.zenvivel.android;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvivel.model.AvatarResult;
import com.zenvivel.model.UserInfo;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.ImageUtils;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.image.helper.CropImageActivity;
import com.zenvivel.views.PullRefreshHelper;
import com.telbetro.android.R;

import java.io.File;

public class TabMyHomeActivity extends ActivityGroup {

	/**
	 * Set by setupMyTabs or setupOtherTabs. TabMyMessageActivity reads whichever matches its mode,
	 * so the helper must be built before any embedded tab starts.
	 */
	public static PullRefreshHelper myTabs;
	public static PullRefreshHelper otherTabs;
	
	/**
	 * Static header labels that TabMyMessageActivity's saveProfile writes into. They stay null
	 * until initUserInfo has run for the matching mode.
	 */
	static TextView myCreditsText;
	static TextView myGradeText;
	static TextView otherCreditsText;
	static TextView otherGradeText;
	
	/**
	 * File name inside screenshotDir that onActivityResult opens when request code 6 returns, to
	 * build the path handed to cropping.
	 */
	static String pendingPhotoName = "";
	
	/**
	 * These paths are resolved once, when the class loads, from the external storage root.
	 */
	public static final File sdcardRoot = Environment.getExternalStorageDirectory();
	public static final File appDir = new File(sdcardRoot, "My_xyzd");
	public static final File screenshotDir = new File(appDir,
			"images/screenshots");

	SharedPreferences loginPrefs;

	private LinearLayout noticeLayout;

	private LinearLayout messageLayout;

	private LinearLayout contentLayout;

	RelativeLayout mainContainer;
	LinearLayout titleBar;
	ScrollView scrollView;
	LinearLayout popMenu;
	private LinearLayout topBackground;
	
	
	/**
	 * onTabClicked dispatches on this id. initViews starts it at threads_relative, the tab that
	 * showDefaultTab displays.
	 */
	int selectedTabId;

	LayoutInflater inflater;

	/** tab内部使用的意图 */
	Intent tabIntent;

	// Current Tab view
	View currentTabView;

	LinearLayout myxxLayout;

	// 相册
	LinearLayout photoLayout;

	// 关注
	LinearLayout attentionLayout;

	// 帖子
	LinearLayout threadsLayout;

	TextView dynamicText;

	TextView threadText;

	TextView photoText;

	TextView attentionText;
	
	// 悬浮菜单
	LinearLayout popMyxxLayout;

	LinearLayout popThreadsLayout;

	LinearLayout popPhotoLayout;

	LinearLayout popAttentionLayout;

	TextView popDynamicText;

	TextView popThreadText;

	TextView popPhotoText;

	TextView popAttentionText;
	
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	ImageView avatarView;

	TextView usernameView;

	String userId;
	private String faceUrl;
	private String userName;
	private String credits;
	private String groupTitle;
	Bitmap avatarBitmap;

	private long lastClickMillis = 0;
	int baseColor = R.color.base_top;

	private String logTag = "TabMyHomeActivity";
	/**
	 * Read from the launch intent in initUserInfo. It picks the static helper, the static label
	 * pair, the header style and which tabs are visible.
	 */
	boolean isOtherUser = false;
	UserInfo intentUserBean;

	/**
	 * Written by HomeDataTask on its background thread.
	 */
	UserInfo fetchedUserBean;
	AvatarResult avatarUploadResult;
	/**
	 * Target of every HomeDataTask status message. It is created only after the views, tabs and
	 * default tab are in place.
	 */
	private Handler resultHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_layout_top);

		scrollView = (ScrollView) findViewById(R.id.scroll);
		scrollView.setFadingEdgeLength(0);
		// initUserInfo must come first because initViews branches on the isOtherUser value it
		// sets.
		initUserInfo();
		initViews();

		// contentLayout has to be found before the helper constructors below receive it.
		contentLayout = (LinearLayout) findViewById(R.id.linear);
		if (!isOtherUser) {
			setupMyTabs();
		} else {
			setupOtherTabs();
		}
		// Runs after the helper exists, so an embedded tab can look up myTabs or otherTabs.
		showDefaultTab();
		// 创建接收异步任务结果的handler
		resultHandler = new MyHomeHandler(this);
	}

	/**
	 * Field initializers run at construction, so this is ready before onCreate. Each tab switch in
	 * onTabClicked sends it an empty message with what 0.
	 */
	Handler uiHandler = new TabMyHomeHandler(this);
	
	public void setupMyTabs() {
		// popMenu and topBackground are looked up only in own-profile mode; in other-user mode
		// setupOtherTabs passes them as null.
		myTabs = new PullRefreshHelper(scrollView, contentLayout, this, popMenu, topBackground);
		myTabs.initListeners();
		myTabs.setRefreshListener(new MyHomeRefreshListener(this));
	}
	
	public void setupOtherTabs() {
		otherTabs = new PullRefreshHelper(scrollView, contentLayout, this, popMenu, topBackground);
		otherTabs.initListeners();
		otherTabs.setRefreshListener(new MyHomeListRefreshListener(this));
	}
	
	/**
	 * 恢复滚动位置
	 */
	@Override
	protected void onResume() {
		// Restores scrolling. A zero contentOffset is first replaced by the header background
		// height. Example: header 300, title bar 50. A scrollY of 200 (≤300) is kept. A scrollY of
		// exactly 350 with the floating menu hidden jumps back to 0. Any other offset is left
		// alone.
		super.onResume();
		if (!isOtherUser) {
			if (myTabs.contentOffset == 0 && topBackground != null) {
				myTabs.contentOffset = topBackground.getHeight();
			}
			int offset = scrollView.getScrollY();
			if (offset <= myTabs.contentOffset) {
				scrollView.scrollTo(0, offset);
				scrollView.smoothScrollTo(0, offset);
			} else {
				if (offset == myTabs.contentOffset + titleBar.getHeight() && popMenu.getVisibility() == View.GONE) {
					scrollView.scrollTo(0, 0);
					scrollView.smoothScrollTo(0, 0);
				}
			}
		} else {
			// In other-user mode topBackground is null, so contentOffset stays whatever the helper
			// set.
			if (otherTabs.contentOffset == 0 && topBackground != null) {
				otherTabs.contentOffset = topBackground.getHeight();
			}
			int offset = scrollView.getScrollY();
			if (offset <= otherTabs.contentOffset) {
				scrollView.scrollTo(0, offset);
				scrollView.smoothScrollTo(0, offset);
			} else {
				// popMenu is null in other-user mode, which is why this branch tests for null
				// before reading visibility.
				if (offset == otherTabs.contentOffset + titleBar.getHeight() && (popMenu == null || popMenu.getVisibility() == View.GONE)) {
					scrollView.scrollTo(0, 0);
					scrollView.smoothScrollTo(0, 0);
				}
			}
		}
	}
	
	/**
	 * Hides the previous view and displays the next one.
	 */
	public void showCurrentView() {
		// Callers must assign currentTabView first; it is placed filling the whole container.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		// Removes all views before adding one. It should be noted that this
		// will only hide the previous view and not destroy it.
		mainContainer.removeAllViews();
		mainContainer.addView(currentTabView, lp);
	}

	/**
	 * On Tab clicked.
	 *
	 */
	public void onTabClicked() {
		// Reuses tabIntent, which after onCreate is the intent built by showDefaultTab, so its
		// extras carry over. The attention case sets no "isOther" and keeps the earlier value.
		switch (selectedTabId) {
		case R.id.threads_relative:
			tabIntent.setClass(this, TabTopFavActivity.class)
			.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			tabIntent.putExtra("uid", userId);
			tabIntent.putExtra("type", "thread");
			tabIntent.putExtra("isOther", isOtherUser);
			// "activity2" is the same id showDefaultTab uses, so the thread tab occupies the same
			// embedded slot.
			currentTabView = getLocalActivityManager().startActivity("activity2", tabIntent).getDecorView();

			showCurrentView();
			uiHandler.sendEmptyMessage(0);
			break;

		case R.id.photo_relative:
			tabIntent.setClass(this, TabTopFavActivity.class)
			.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			tabIntent.putExtra("uid", userId);
			// Same activity as the thread tab, but with type "reply" and its own id "activity3".
			tabIntent.putExtra("type", "reply");
			tabIntent.putExtra("isOther", isOtherUser);
			currentTabView = getLocalActivityManager().startActivity("activity3", tabIntent).getDecorView();

			showCurrentView();
			uiHandler.sendEmptyMessage(0);
			break;

		case R.id.attention_relative:
			
			tabIntent.setClass(this, TabTopDynamicActivity.class)
			.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			tabIntent.putExtra("uid", userId);
			tabIntent.putExtra("type", "thread");
			currentTabView = getLocalActivityManager().startActivity("activity4", tabIntent).getDecorView();

			showCurrentView();
			uiHandler.sendEmptyMessage(0);
			break;

		case R.id.myxx_relative:
			// Does not switch views; it fetches member data, and success reaches resultHandler as
			// what 16.
			new HomeDataTask().execute(new String[] { "getmyhome" });
			break;
		}
	}

	/**
	 * Uses the serializable "userdata" bean from the intent first. If that yields no uid, all five
	 * values are reloaded from the "loginInfo" preferences, replacing anything the bean gave. Only
	 * one static label pair is assigned per instance, chosen by mode.
	 */
	private void initUserInfo() {
		tabIntent = getIntent();
		intentUserBean = (UserInfo) tabIntent.getSerializableExtra("userdata");
		isOtherUser = tabIntent.getBooleanExtra("isOther", false);
		if (intentUserBean != null) {
			userId = intentUserBean.getUid();
			faceUrl = intentUserBean.getFaceUrl();
			userName = intentUserBean.getUsername();
			credits = intentUserBean.getCredits();
			groupTitle = intentUserBean.getGroupTitle();
		}

		loginPrefs = getSharedPreferences("loginInfo",
				MODE_PRIVATE);
		// Both null and "" count as missing. Example: a bean with uid "" still falls back to the
		// stored login uid.
		if (userId == null || userId.equals("")) {
			userId = loginPrefs.getString("uid", "");
			faceUrl = loginPrefs.getString("faceurl", "");
			userName = loginPrefs.getString("username", "");
			credits = loginPrefs.getString("credits", "");
			groupTitle = loginPrefs.getString("grouptitle", "");
		}
		
		avatarView = (ImageView) findViewById(R.id.my_avatar);
		usernameView = (TextView) findViewById(R.id.my_username);
		
		// 公告和消息
		noticeLayout = (LinearLayout) findViewById(R.id.mynotice);
		messageLayout = (LinearLayout) findViewById(R.id.mymessage);
		if (isOtherUser) {
			noticeLayout.setVisibility(View.GONE);
			messageLayout.setVisibility(View.GONE);
		}
		
		// 头像旁的积分和等级
		if (!isOtherUser) {
			myCreditsText = (TextView) findViewById(R.id.authentication);
			myGradeText = (TextView) findViewById(R.id.grade);
		} else {
			otherCreditsText = (TextView) findViewById(R.id.authentication);
			otherGradeText = (TextView) findViewById(R.id.grade);
		}

		// The drawable shown as placeholder, for an empty URI and on failure is the same one, with
		// in-memory caching enabled.
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(com.telbetro.android.R.drawable.vater_big)
		.showImageForEmptyUri(com.telbetro.android.R.drawable.vater_big)
		.showImageOnFail(com.telbetro.android.R.drawable.vater_big)
		.cacheInMemory(true)
		.build();

		// With no uid from either source, no avatar, name or labels are set.
		if (userId != null && !userId.equals("")) {
			// Display of Avatar image
			imageLoader.displayImage( AppUtils.getAvatarUrl(userId, 1),
					avatarView, displayOptions);
			usernameView.setText(userName);
			// Labels are written only for non-empty values, e.g. credits "120" becomes "积分：120".
			if (credits != null && !credits.equals("")) {
				if (!isOtherUser) {
					myCreditsText.setText("积分：" + credits);
				} else {
					otherCreditsText.setText("积分：" + credits);
				}
			}
			if (groupTitle != null && !groupTitle.equals("")) {
				if (!isOtherUser) {
					myGradeText.setText("等级：" + groupTitle);
				} else {
					otherGradeText.setText("等级：" + groupTitle);
				}
			}
		}
	}

	/**
	 * Own mode hides the title header and wires the floating menu's duplicate tab views to the
	 * shared listener. Other-user mode shows the header with the "his_home" title and a back
	 * button.
	 */
	private void initViews() {
		// Getting tab view instances
		titleBar = (LinearLayout) findViewById(R.id.layout_title_bar);

		mainContainer = (RelativeLayout) findViewById(R.id.layout_home_main);

		inflater = getLayoutInflater();

		myxxLayout = (LinearLayout) findViewById(R.id.myxx_relative);
		photoLayout = (LinearLayout) findViewById(R.id.photo_relative);
		attentionLayout = (LinearLayout) findViewById(R.id.attention_relative);
		threadsLayout = (LinearLayout) findViewById(R.id.threads_relative);
		// 标签标题
		dynamicText = (TextView) findViewById(R.id.txt_dynamic);
		threadText = (TextView) findViewById(R.id.txt_thread);
		photoText = (TextView) findViewById(R.id.txt_photo);
		attentionText = (TextView) findViewById(R.id.txt_attention);
		
		if (!isOtherUser) {
			RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.title);
			headerLayout.setVisibility(View.GONE);

			popMenu = (LinearLayout) findViewById(R.id.popmenuidd);
			topBackground = (LinearLayout) findViewById(R.id.my_topbgid);
			
			popPhotoLayout = (LinearLayout) popMenu.findViewById(R.id.photo_relative);
			popMyxxLayout = (LinearLayout) popMenu.findViewById(R.id.myxx_relative);
			popAttentionLayout = (LinearLayout) popMenu.findViewById(R.id.attention_relative);
			popThreadsLayout = (LinearLayout) popMenu.findViewById(R.id.threads_relative);
			// 悬浮菜单的标签标题
			popDynamicText = (TextView) popMenu.findViewById(R.id.txt_dynamic);
			popThreadText = (TextView) popMenu.findViewById(R.id.txt_thread);
			popPhotoText = (TextView) popMenu.findViewById(R.id.txt_photo);
			popAttentionText = (TextView) popMenu.findViewById(R.id.txt_attention);
			//共享点击事件
			popPhotoLayout.setOnClickListener(tabClickListener);
			popMyxxLayout.setOnClickListener(tabClickListener);
			popAttentionLayout.setOnClickListener(tabClickListener);
			popThreadsLayout.setOnClickListener(tabClickListener);
		} else {
			RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.title);
			headerLayout.setVisibility(View.VISIBLE);
			TextView title = (TextView) findViewById(R.id.title_text);
			title.setText(R.string.his_home);
			ImageView back = (ImageView) findViewById(R.id.back);
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(new BackClickListener(this));
		}

		// 关注只在自己的主页显示
		if (isOtherUser) attentionLayout.setVisibility(View.GONE);
		// Other users' data is fetched as soon as the views are set up; the own profile relies on
		// data already loaded in initUserInfo.
		if (isOtherUser) new HomeDataTask().execute(new String[] { "getmyhome" });

		// setting listener to each tab
		selectedTabId = R.id.threads_relative;
		threadsLayout.setOnClickListener(tabClickListener);
		myxxLayout.setOnClickListener(tabClickListener);
		photoLayout.setOnClickListener(tabClickListener);
		attentionLayout.setOnClickListener(tabClickListener);

		// Message and notice keep listeners even when hidden in other-user mode.
		messageLayout.setOnClickListener(tabClickListener);
		noticeLayout.setOnClickListener(tabClickListener);
		if (!isOtherUser) {
			// The avatar is clickable only on one's own profile.
			avatarView.setOnClickListener(tabClickListener);
		}
	}

	/**
	 * Initialized at construction, so it is non-null when initViews attaches it.
	 */
	private View.OnClickListener tabClickListener = new TabSwitchListener(this);

	/**
	 * Shows the default first tab.
	 * 
	 */
	public void showDefaultTab() {

		// Replaces the launch intent held in tabIntent, so later tab switches build on this new
		// intent.
		tabIntent = new Intent(this, TabTopFavActivity.class);
		tabIntent.putExtra("uid", userId);
		tabIntent.putExtra("type", "thread");
		tabIntent.putExtra("isOther", isOtherUser);
		
		currentTabView = getLocalActivityManager().startActivity("activity2", tabIntent).getDecorView();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// Removes all views before adding one. It should be noted that this
		// will only hide the previous view and not destroy it.
		mainContainer.removeAllViews();
		mainContainer.addView(currentTabView, lp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 5 returns a Uri. One with an authority is resolved through the MediaStore DATA
		// column to a file path; any other Uri uses its own path. Either way the path goes to
		// CropImageActivity under request 7.
		if (requestCode == 5 && resultCode == RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				String avatarPath;
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					// A null cursor or an empty result shows a "not found" toast and stops the
					// chain.
					if (null == cursor) {
						AppUtils.showToast(TabMyHomeActivity.this, "图片没找到", 1);
						return;
					}
					if (!cursor.moveToFirst()) {
						cursor.close();
						AppUtils.showToast(TabMyHomeActivity.this, "图片没找到", 1);
						return;
					}
					avatarPath = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
				} else {
					avatarPath = uri.getPath();
				}
				Intent intent1 = new Intent(this, CropImageActivity.class);
				intent1.putExtra("path", avatarPath);
				startActivityForResult(intent1,
						7);
			}
		} else if (requestCode == 6
				&& resultCode == RESULT_OK) {
			// Request 6 takes no data; the image is expected at screenshotDir/pendingPhotoName.
			File file = new File(screenshotDir, pendingPhotoName);
			Intent intent1 = new Intent(this, CropImageActivity.class);
			intent1.putExtra("path", file.getAbsolutePath());
			startActivityForResult(intent1, 7);
		} else if (requestCode == 7
				&& resultCode == RESULT_OK) {
			if (data != null) {
				String path = data.getStringExtra("path");
				// Request 7 decodes the cropped file. The upload starts only when decoding
				// succeeds and the path is non-empty.
				avatarBitmap = BitmapFactory.decodeFile(path);
				// 异步上传头像
				if (avatarBitmap != null && !path.equals("")) {
					new HomeDataTask().execute(new String[] { "setuseravatar" });
				}
			}
		}
	}

	/**
	 * A raw AsyncTask. execute is given a String[], which arrives as the varargs array itself, so
	 * the cast in doInBackground succeeds.
	 */
	private class HomeDataTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			return runRequest((String[])params);
		}

		@Override
		protected void onPostExecute(Object object) {
			handleResult((String)object);
		};

		/**
		 * Maps the operation in parmas[0] to a status string. A status of "1" means ok, any other
		 * status means error, and a null response means "ping_me_error". An unknown operation
		 * returns "".
		 */
		protected String runRequest(String... parmas)

		{
			String result = "";
			if (parmas[0].equals("getmyhome")) {
				fetchedUserBean = new UserInfo();
				fetchedUserBean = JsonProcessor.getMyMember(
								"", userId, "1");
				if (fetchedUserBean != null) {
					result = fetchedUserBean.getStatus().equals(
							"1") ? "getmember_ok"
							: "getmember_error";
				} else {
					result = "ping_me_error";
				}
			} else if (parmas[0].equals("setuseravatar")) {
				// Sends the encoded avatarBitmap set in onActivityResult, together with the
				// current userId.
				avatarUploadResult = JsonProcessor
						.setUserAvatar(ImageUtils.encodeBitmap(avatarBitmap), userId);
				if (avatarUploadResult != null) {
					result = avatarUploadResult.getStatus().equals(
							"1") ? "setavatar_ok"
							: "setavatar_error";
				} else {
					result = "ping_me_error";
				}
			}
			return result;
		}

		/**
		 * Runs on the UI thread. Status strings become message codes for resultHandler:
		 * getmember_ok 16, setavatar_ok 27, setavatar_error 28, ping_me_error -1. getmember_error
		 * and "" send nothing.
		 */
		protected void handleResult(String result)  {
			super.onPostExecute(result);
			if (result.equals("getmember_ok")) {
				Message memberOkMsg = Message.obtain();
				memberOkMsg.what = 16;
				resultHandler
						.sendMessage(memberOkMsg);
			} else if (result.equals("setavatar_ok")) {
				Message updateOkMsg = Message.obtain();
				updateOkMsg.what = 27;
				resultHandler.sendMessage(updateOkMsg);
			} else if (result.equals("setavatar_error")) {
				Message updateErrorMsg = Message.obtain();
				updateErrorMsg.what = 28;
				resultHandler.sendMessage(updateErrorMsg);
			} else if (result.equals("ping_me_error")) {
				Message pingMeError = Message.obtain();
				pingMeError.what = -1;
				resultHandler.sendMessage(pingMeError);
			}
		}
	}

}
