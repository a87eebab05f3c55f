/*
 * Composes and submits a new post from a subject, a body and up to PostThreadActivity.maxImages
 * picked pictures. Pictures come back from a picker started with request 3, either as one path or
 * as a list, are deduplicated against imagePaths and shown in a grid whose adapter shares that
 * list. Tapping post checks the stored login, then a background task encodes each picture with
 * ImageUtils, joins them, and calls JsonProcessor.postNewThread; its outcome reaches postHandler
 * as message 21 or -1. PostThreadActivity.remainingSlots is a static counter shared with other
 * screens and is reset and adjusted here as pictures are added.
 */
package com.telbetro.android;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenvivel.android.PostThreadActivity;
import com.zenvivel.android.SelectPicActivity;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.common.ImageUtils;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.model.ApiResult;
import com.zenvivel.views.PhotoGridAdapter;
import com.zenvivel.views.ResizeLayout;

import java.util.ArrayList;
import java.util.List;

public class BaoliaoActivity extends BaseActivity implements OnClickListener {

	private ImageButton postButton;
	private LinearLayout imageContainer;
	private String photoPath = null;
	private Bitmap bitmap = null;

	RelativeLayout postLayout;
	RelativeLayout postBgLayout;

	EditText subjectEdit;
	EditText contentEdit;
	/**
	 * Defaults used unless a result for request 0 replaces both; an empty boardFid blocks posting
	 * with a toast.
	 */
	private String boardTitle = "民生爆料";
	private String boardFid = "36";

	SharedPreferences loginPrefs;

	String uid = "";

	private GridView imageGrid;
	private HorizontalScrollView imageScroll;
	ProgressDialog progressDialog;

	/**
	 * Shared by reference with the grid adapter, so appending a path and calling
	 * notifyDataSetChanged is enough to show it.
	 */
	ArrayList imagePaths = new ArrayList();

	BaseAdapter adapter;

	private ArrayList selectedList = new ArrayList();
	private List extraList = new ArrayList();

	/**
	 * Reused across submissions and cleared at the start of each one.
	 */
	StringBuffer imageBuffer = new StringBuffer();
	public static ArrayList selectedPaths = new ArrayList();
	ProgressBar progressBar;

	ApiResult postResult;
	Intent intent;

	// 键盘监听
	ScrollVisibilityHandler scrollHandler = new ScrollVisibilityHandler();
	TextWatcher textWatcher = new InputTextWatcher(BaoliaoActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View menuView = View.inflate(this, R.layout.baoliao_layout, null);
		setContentView(menuView);
		MyApplication.getInstance().addActivity(this);

		// 加入动画
		Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		menuView.startAnimation(animation1);

		// Resets the shared counter for each new instance of this screen.
		PostThreadActivity.remainingSlots = 6;
		initViews();
		((ResizeLayout) findViewById(R.id.root_layout))
				.setOnResizeListener(new KeyboardStateListener(this));
	}

	private void initViews() {
		subjectEdit = (EditText) findViewById(R.id.subject);
		contentEdit = (EditText) findViewById(R.id.content);
		imageContainer = (LinearLayout) findViewById(R.id.imageviews);

		findViewById(R.id.selectImage).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

		postBgLayout = (RelativeLayout) findViewById(R.id.post_bt_new_bg);
		postLayout = (RelativeLayout) findViewById(R.id.post_bt_new);
		postButton = (ImageButton) findViewById(R.id.btn_post_bt_new);
		postButton.setOnClickListener(this);
		postLayout.setOnClickListener(this);
		subjectEdit.addTextChangedListener(textWatcher);
		contentEdit.addTextChangedListener(textWatcher);

		imageScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		findViewById(R.id.imageButton3).setOnClickListener(this);
		imageGrid = (GridView) findViewById(R.id.grv_content);
		adapter = new PhotoGridAdapter(BaoliaoActivity.this, imagePaths);
		imageGrid.setAdapter(adapter);
		if (!imagePaths.isEmpty())
			imageScroll.setVisibility(View.VISIBLE);
		imageGrid.setOnItemLongClickListener(new DeleteItemListener(
				BaoliaoActivity.this));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton3:
			toggleKeyboard(subjectEdit, true);
			break;
		case R.id.back:
			finish();
			break;
		// The layout and its inner button start the same flow; only the button clears
		// ForumConfig.showTips before opening login.
		case R.id.post_bt_new:
			loginPrefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
			uid = loginPrefs.getString("uid", "");
			if (uid.equals("")) {
				intent = new Intent(BaoliaoActivity.this, LoginActivity.class);
				startActivity(intent);
			} else {
				if (boardFid.equals(""))
					AppUtils.showToast(BaoliaoActivity.this, "请选择板块", 1);
				else {
					progressDialog = DialogUtil.showProgressDialog(
							BaoliaoActivity.this, null, "正在处理中...", false, true);
					new PostSubmitTask().execute(new String[] { "post_bt_new" });
				}
			}
			break;
		case R.id.btn_post_bt_new:
			loginPrefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
			uid = loginPrefs.getString("uid", "");
			if (uid.equals("")) {
				ForumConfig.showTips = false;
				intent = new Intent(BaoliaoActivity.this, LoginActivity.class);
				startActivity(intent);
			} else {
				if (boardFid.equals(""))
					AppUtils.showToast(BaoliaoActivity.this, "请选择板块", 1);
				else {
					progressDialog = DialogUtil.showProgressDialog(
							BaoliaoActivity.this, null, "正在处理中...", false, true);
					new PostSubmitTask().execute(new String[] { "post_bt_new" });
				}
			}
			break;
		case R.id.selectImage:
			// Once imagePaths holds maxImages paths the picker is not opened and a toast states
			// the limit.
			if (imagePaths != null
					&& imagePaths.size() >= PostThreadActivity.maxImages)
				AppUtils.showToast(BaoliaoActivity.this, "最多上传"
						+ PostThreadActivity.maxImages + "张照片", 1);
			else {
				intent = new Intent(BaoliaoActivity.this,
						SelectPicActivity.class);
				startActivityForResult(intent, 3);
			}
			break;
		}
	}

	/**
	 * 打开或关闭软键盘
	 * 
	 * @param editText
	 *            输入框
	 * @param isClose
	 *            true：关闭或切换键盘，false：只获取焦点
	 */
	public void toggleKeyboard(EditText editText, boolean isClose) {
		// Focus is taken first. With isClose true, a successful hide means the keyboard was open,
		// so it is shown and hidden again to settle it closed; otherwise toggleSoftInput opens it.
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) editText
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		if (isClose) {
			if (inputMethodManager.hideSoftInputFromWindow(
					editText.getWindowToken(), 0)) {
				inputMethodManager.showSoftInput(editText, 0);
				inputMethodManager.hideSoftInputFromWindow(
						editText.getWindowToken(), 0);
			} else {
				inputMethodManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == 3) {
			photoPath = data.getStringExtra("photo_path");
			// A missing or empty single path means the picker returned several paths under
			// "photo_list".
			if (photoPath == null || photoPath.equals("")) {
				ArrayList selectedPaths = (ArrayList) data
						.getSerializableExtra("photo_list");
				if (selectedPaths != null) {
					int size = selectedPaths.size();
					for (int i = 0; i < size; i++) {
						boolean notExisted = true;
						// A path already in imagePaths is skipped and gives one slot back: with A
						// listed and the picker returning A and B, only B is added and
						// remainingSlots rises by one.
						for (int j = 0; j < imagePaths.size(); j++) {
							if (((String) imagePaths.get(j))
									.equals((String) selectedPaths.get(i))) {
								notExisted = false;
								PostThreadActivity.remainingSlots++;
								break;
							}
						}
						if (notExisted) {
							imagePaths.add((String) selectedPaths.get(i));
							imageContainer.setVisibility(View.VISIBLE);
							adapter.notifyDataSetChanged();
							imageScroll.setVisibility(View.VISIBLE);
						}
					}
				}
			} else {
				// A single path already present is not added and triggers the "already chosen"
				// toast.
				boolean jb = true;
				for (int i = 0; i < imagePaths.size(); i++) {
					if (((String) imagePaths.get(i)).equals(photoPath)) {
						jb = false;
					}
				}
				if (jb) {
					imagePaths.add(photoPath);
					imageContainer.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
					imageScroll.setVisibility(View.VISIBLE);
					// Recomputed from the list size; for example with maxImages 6 and two paths, 4
					// slots remain.
					PostThreadActivity.remainingSlots = PostThreadActivity.maxImages
							- imagePaths.size();
				} else
					AppUtils.showToast(BaoliaoActivity.this, "已经选过了!", 1);
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			// Request 0 returns the chosen board's title and fid.
			boardTitle = data.getStringExtra("selpost_title");
			boardFid = data.getStringExtra("selpost_fid");
			boardTitle.equals("");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class ScrollVisibilityHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.arg1 == 1)
					imageScroll.setVisibility(View.VISIBLE);
				else
					imageScroll.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the bitmap's pixel memory when one is held.
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	private Handler postHandler = new PostResultHandler(BaoliaoActivity.this);

	private class PostSubmitTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... arg0) {
			return submitPost((String[]) arg0);
		}

		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

		/**
		 * Runs on the worker thread; an empty subject returns "", which handleResult turns into a
		 * request for a title.
		 */
		protected String submitPost(String... params) {
			if (params[0].equals("post_bt_new")) {
				if (imageBuffer != null && imageBuffer.length() > 0)
					imageBuffer.delete(0, imageBuffer.length());
				if (!subjectEdit.getText().toString().equals("")) {
					// The encoded images are joined by "|||", so two images give "A|||B".
					for (int i = 0; i < imagePaths.size(); i++) {
						if (i == imagePaths.size() - 1)
							imageBuffer.append(ImageUtils
									.encodeBitmap(ImageUtils.loadImage(imagePaths.get(i)
											.toString())));
						else
							imageBuffer.append(ImageUtils
									.encodeBitmap(ImageUtils.loadImage(imagePaths.get(i)
											.toString()))
									+ "|||");
					}
					// The fixed arguments and the uid are sent with the joined image buffer; a
					// null reply counts as failure.
					postResult = JsonProcessor.postNewThread(
							"2",
							subjectEdit.getText().toString(),
							contentEdit.getText().toString(), uid,
							"",
							"17",
							imageBuffer);

					if (postResult != null)
						return "state_post_new";
					else
						return "mi_error";
				}
			}
			// Also reached for any command other than "post_bt_new".
			return "";
		}

		/**
		 * Runs on the UI thread. Posts what=21 on success and -1 on a null reply. An empty result
		 * closes the progress dialog and asks for a title.
		 */
		protected void handleResult(String result) {
			super.onPostExecute(result);

			if (result.equals("state_post_new")) {
				Message msg = Message.obtain();
				msg.what = 21;
				postHandler.sendMessage(msg);
			} else if (result.equals("mi_error")) {
				Message msg = Message.obtain();
				msg.what = -1;
				postHandler.sendMessage(msg);
			} else {
				if (progressDialog != null)
					progressDialog.dismiss();
				AppUtils.showToast(BaoliaoActivity.this, "请输入标题", 1);
			}
		}
	}
}
