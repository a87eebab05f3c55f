/*
 * Builds and submits a new forum thread: the user picks a forum in a one-tab ExpandTabView, types
 * a subject and content, and attaches up to maxImages pictures chosen in SelectPicActivity.
 * Posting first needs a uid in "loginInfo" preferences, or LoginActivity opens instead. It also
 * needs a non-empty forumId. After those checks, PostTask runs on a background thread: it encodes
 * each selected image and joins them with "|||", then calls JsonProcessor.postNewThread. The
 * outcome goes to uiHandler as message what 21 or -1. remainingSlots is static and outlives each
 * instance, so onCreate resets it.
 */
package com.zenvivel.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenvivel.model.ApiResult;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.common.ImageUtils;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.views.ExpandTabView;
import com.zenvivel.views.PhotoGridAdapter;
import com.zenvivel.views.RegionSelectView;
import com.zenvivel.views.ResizeLayout;
import com.telbetro.android.LoginActivity;
import com.telbetro.android.R;

import java.util.ArrayList;
import java.util.List;

public class PostThreadActivity extends BaseActivity implements
		View.OnClickListener {

	public static ArrayList selectedImages = new ArrayList();

	public static int maxImages = 6;
	/**
	 * Static, so a value left by an earlier screen carries over until onCreate resets it.
	 */
	public static int remainingSlots = maxImages;

	// 选择部分的view
	private ExpandTabView expandTabView;
	// 视图部分
	RegionSelectView forumSelector;
	RelativeLayout postBgLayout;// 发帖button 的背景
	RelativeLayout postButtonLayout;
	private ImageButton postButton;
	private ArrayList forumList;
	Intent intent;
	SharedPreferences prefs;
	BaseAdapter imageAdapter;
	EditText subjectEdit;
	EditText contentEdit;
	ProgressBar progressBar;
	private LinearLayout imageContainer;
	// 发帖页面选定的栏目名称
	private String presetTitle;
	ApiResult postResult;
	ProgressDialog progressDialog;
	private GridView imageGrid;// 图片列表容器
	private HorizontalScrollView imageScroll;
	/**
	 * 照片文件路径
	 */
	private String photoPath = null;
	// 帖子图片对象
	private Bitmap bitmap = null;

	/**
	 * An empty string means no forum has been chosen, and both post buttons refuse to submit while
	 * it is empty.
	 */
	private String forumId = "";
	// 当前登录用户
	String uid = "";
	/**
	 * Holds the file paths of the picked images, in order; the grid adapter and the upload loop
	 * both read this same list.
	 */
	ArrayList imagePaths = new ArrayList();
	private ArrayList unusedList = new ArrayList();
	private List unusedItems = new ArrayList();
	/**
	 * Reused for every submit and cleared at the start of submitPost, so images from an earlier
	 * attempt are not sent again.
	 */
	StringBuffer uploadParams = new StringBuffer();

	private ArrayList<View> tabViews = new ArrayList<View>();

	/**
	 * Only message what 1 is handled: arg1 of 1 shows the image strip, and any other value hides
	 * it.
	 */
	PostHandler messageHandler = new PostHandler();

	TextWatcher textWatcher = new PostTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_thread_layout);
		// Reset here because a finished earlier screen may have changed the static value.
		remainingSlots = maxImages;
		initViews();
		initExpandTabView();
		bindListeners();
		((ResizeLayout) findViewById(R.id.root_layout))
				.setOnResizeListener(new PostResizeListener(this));

	}

	private void initExpandTabView() {
		tabViews.add(forumSelector);

		ArrayList<String> textArray = new ArrayList<String>();
		// The single tab, index 0, is labelled with presetTitle; this is null unless the intent
		// carried "selpost_fid".
		textArray.add(presetTitle);

		expandTabView.setupTabs(textArray, tabViews);

	}

	private void bindListeners() {
		forumSelector.setOnSelectListener(new PostEditListener(this));
	}

	/**
	 * Called with the chosen view, its title and the forum id. Example: picking a forum with title
	 * "Travel" and area "12" from the forum selector sets tab 0's label to "Travel" if it differs,
	 * and sets forumId to "12".
	 */
	void selectForum(View view, String title, String area) {
		expandTabView.closePopup();
		// 导航条名称修改类型
		int pos = indexOfView(view);
		// A view not in tabViews gives -1, so the title is left alone but forumId is still
		// updated.
		if (pos >= 0 && !expandTabView.getTitle(pos).equals(title)) {
			expandTabView.setTitle(title, pos);
		}
		forumId = area;
	}

	private int indexOfView(View view) {
		for (int i = 0; i < tabViews.size(); i++) {
			// Compares by reference, so only the exact view instance added in initExpandTabView
			// matches.
			if (tabViews.get(i) == view) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onBackPressed() {
		// If closePopup reports true, the back press only closes the open forum picker; otherwise
		// the screen finishes.
		if (!expandTabView.closePopup()) {
			finish();
		}
	}

	/** 初始化视图 */
	private void initViews() {
		intent = getIntent();
		// 获取已加入
		forumList = (ArrayList) intent.getSerializableExtra("myforumLists");
		// The title extra is read only when a forum id was passed, so both are set together.
		if (intent.getStringExtra("selpost_fid") != null) {
			forumId = intent.getStringExtra("selpost_fid");
			presetTitle = intent.getStringExtra("selpost_title");
		}

		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		// 板块选择
		forumSelector = new RegionSelectView(this, forumList);

		// 帖子标题
		subjectEdit = (EditText) findViewById(R.id.subject);
		// 发帖内容
		contentEdit = (EditText) findViewById(R.id.content);
		// 图片缩略图
		imageContainer = (LinearLayout) findViewById(R.id.imageviews);
		// 选择图片
		findViewById(R.id.selectImage).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

		// 发帖按钮
		postBgLayout = (RelativeLayout) findViewById(R.id.post_bt_new_bg);
		postButtonLayout = (RelativeLayout) findViewById(R.id.post_bt_new);
		postButton = (ImageButton) findViewById(R.id.btn_post_bt_new);
		postButton.setOnClickListener(this);
		postButtonLayout.setOnClickListener(this);

		subjectEdit.addTextChangedListener(textWatcher);
		contentEdit.addTextChangedListener(textWatcher);
		// 图片容器（水平滚动）
		imageScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		findViewById(R.id.imageButton3).setOnClickListener(this);
		// 图片容器（网格布局）
		imageGrid = (GridView) findViewById(R.id.grv_content);
		// 图片适配器
		imageAdapter = new PhotoGridAdapter(this, imagePaths);
		imageGrid.setAdapter(imageAdapter);

		if (!imagePaths.isEmpty()) {
			imageScroll.setVisibility(View.VISIBLE);
		}
		// 图片长按事件
		imageGrid
				.setOnItemLongClickListener(new PostItemLongClickListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton3:// 弹出键盘
			toggleKeyboard(subjectEdit, true);
			break;
		case R.id.back:// 返回
			finish();
			break;
		case R.id.post_bt_new:
			// The uid is read again on each press, so a login made after this screen opened is
			// picked up.
			prefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
			uid = prefs.getString("uid", "");
			if (uid.equals("")) {
				intent = new Intent(PostThreadActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else {
				if (forumId.equals("")) {
					AppUtils.showToast(this, "请选择板块", 1);
				} else {
					progressDialog = DialogUtil.showProgressDialog(this, null,
							"正在处理中...", false, true);
					new PostTask().execute(new String[] { "post_bt_new" });
				}
			}
			break;
		// Does the same checks as post_bt_new, and also sets ForumConfig.showTips to false before
		// sending the user to log in.
		case R.id.btn_post_bt_new:// 发布主题
			prefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
			uid = prefs.getString("uid", "");
			if (uid.equals("")) {
				ForumConfig.showTips = false;
				intent = new Intent(PostThreadActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else {
				if (forumId.equals("")) {
					AppUtils.showToast(this, "请选择板块", 1);
				} else {
					progressDialog = DialogUtil.showProgressDialog(this, null,
							"正在处理中...", false, true);
					new PostTask().execute(new String[] { "post_bt_new" });
				}
			}
			break;
		case R.id.selectImage:// 图片选择
			// The limit is checked against the current list size, so a seventh pick is refused
			// when maxImages is 6.
			if (imagePaths != null && imagePaths.size() >= maxImages) {
				AppUtils.showToast(this, "最多上传" + maxImages + "张照片", 1);
			} else {
				intent = new Intent(PostThreadActivity.this,
						SelectPicActivity.class);
				// Request code 3 is the one onActivityResult treats as an image pick.
				startActivityForResult(intent, 3);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 弹出键盘
	 */
	public void toggleKeyboard(EditText editText, boolean keyboardArg) {
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With false, the field only takes focus.
		if (keyboardArg) {
			// hideSoftInputFromWindow returns true only if the keyboard was showing; that path
			// calls show and then hide again. When it was hidden, toggleSoftInput with hide flag 2
			// (HIDE_NOT_ALWAYS) opens it.
			if (imm.hideSoftInputFromWindow(editText.getWindowToken(), 0)) {
				// 显示键盘
				imm.showSoftInput(editText, 0);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			} else {
				imm.toggleSoftInput(0, 2);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 选择图片后返回
		if (resultCode == -1 && requestCode == 3) {
			photoPath = data.getStringExtra("photo_path");
			// No single "photo_path" means the picker returned a "photo_list" of paths instead.
			if (photoPath == null || photoPath.equals("")) {
				// 获得传递进来的图片list
				ArrayList list = (ArrayList) data
						.getSerializableExtra("photo_list");
				if (list != null) {
					int len = list.size();
					for (int i = 0; i < len; i++) {
						boolean flag = true;
						// Example: imagePaths is [a] and the list is [a, b]. a is skipped and
						// remainingSlots goes up by 1; b is appended. New paths in this branch
						// leave remainingSlots unchanged.
						for (int k = 0; k < imagePaths.size(); k++) {
							if (imagePaths.get(k).equals(list.get(i))) {
								flag = false;
								remainingSlots++;
								break;
							}
						}
						if (flag) {
							imagePaths.add((String) list.get(i));
							imageContainer.setVisibility(View.VISIBLE);
							imageAdapter.notifyDataSetChanged();
							imageScroll.setVisibility(View.VISIBLE);
						}
					}
				}

			} else {
				// In the single-path branch, the whole list is scanned for an equal path before
				// adding.
				boolean flag = true;
				for (int i = 0; i < imagePaths.size(); i++) {
					if (imagePaths.get(i).equals(photoPath)) {
						flag = false;
					}
				}
				if (flag) {
					imagePaths.add(photoPath);
					imageContainer.setVisibility(View.VISIBLE);
					imageAdapter.notifyDataSetChanged();
					imageScroll.setVisibility(View.VISIBLE);
					// This branch recomputes the remaining slots from the list size; for example,
					// 6 minus 3 images gives 3.
					remainingSlots = maxImages - imagePaths.size();
				} else {
					AppUtils.showToast(this, "已经选过了!", 1);
				}

			}

		} else if (resultCode == -1 && requestCode == 0) {
			// Request code 0 returns a forum choice that replaces both the title and forumId.
			presetTitle = data.getStringExtra("selpost_title");
			forumId = data.getStringExtra("selpost_fid");
			presetTitle.equals("");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 控制图片容器的显示
	 */
	class PostHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.arg1 == 1) {
					imageScroll.setVisibility(View.VISIBLE);
				} else {
					imageScroll.setVisibility(View.GONE);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the bitmap's pixel memory, if one was set, when the screen is destroyed.
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/**
	 * The first element of the String array passed to execute is the action name.
	 */
	private class PostTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {

			return submitPost((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onPostResult((String) result);
		}

		/**
		 * Returns "" when the action is not "post_bt_new" or the subject is empty. In that case
		 * onPostResult sends no message.
		 */
		protected String submitPost(String... type) {
			// 发帖
			if (type[0].equals("post_bt_new")) {
				if (uploadParams != null && uploadParams.length() > 0) {
					uploadParams.delete(0, uploadParams.length());
				}
				if (!subjectEdit.getText().toString().equals("")) {
					for (int i = 0; i < imagePaths.size(); i++) {

						// The separator goes only between images; three images give
						// "e1|||e2|||e3", and no images leave uploadParams empty.
						if (i == imagePaths.size() - 1) {
							uploadParams.append(ImageUtils.encodeBitmap(ImageUtils
									.loadImage(imagePaths.get(i).toString())));
						} else {
							uploadParams
									.append(ImageUtils.encodeBitmap(
											ImageUtils.loadImage(imagePaths.get(i)
													.toString())) + "|||");
						}
					}
					// 请求接口
					postResult = JsonProcessor.postNewThread(forumId, subjectEdit.getText()
							.toString(), contentEdit.getText().toString(), uid,
							"", "", uploadParams);

					// A null ApiResult is taken as a failed request.
					if (postResult != null) {
						// 发帖成功
						return "state_post_new";
					} else {
						return "mi_error";// 访问后台接口失败
					}
				}
			}
			return "";
		}

		protected void onPostResult(String value) {
			super.onPostExecute(value);

			// Success is reported to uiHandler as what 21 and failure as what -1; an empty result
			// sends nothing.
			if (value.equals("state_post_new")) {// 发帖请求完成

				Message msg = Message.obtain();
				msg.what = 21;
				uiHandler.sendMessage(msg);

			} else if (value.equals("mi_error")) {

				Message msg = Message.obtain();
				msg.what = -1;
				uiHandler.sendMessage(msg);

			}
		}
	}

	/**
	 * Built when the activity object is constructed, so it exists before PostTask can finish.
	 */
	private Handler uiHandler = new PostThreadHandler(this);
}
