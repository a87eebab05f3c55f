/*
 * Shows the signed-in user's home page. initViews reads the uid and username from the "loginInfo"
 * preferences and a stored count from "caresInfo", fills the header and wires the click targets;
 * onCreate then starts a MyHomeTask to fetch stats. Tapping the avatar opens a photo dialog, and
 * onActivityResult chains a pick (code 5) or capture (code 6) result into CropImageActivity (code
 * 7), decodes the cropped file into avatarBitmap and starts an upload task. Each MyHomeTask turns
 * its server reply into a status string on a worker thread, then posts a numbered Message to
 * handler on the main thread.
 */
package com.telbetro.android;

import android.app.Activity;
import android.content.Context;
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
import android.provider.MediaStore.Images;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbezo.android.CarIllegalActivity;
import com.zenvivel.android.MoreActivity;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.common.ImageUtils;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.image.helper.ChooseImageDialog;
import com.zenvivel.image.helper.CropImageActivity;
import com.zenvivel.model.AvatarResult;
import com.telbetro.api.ApiParser;
import com.telbetro.cinema.TicketInfo;
import com.telbetro.widget.CircularImage;
import com.ralrano.android.OrderListActivity;

import java.io.File;

public class WxxyMyHomeActivity extends BaseActivity implements View.OnClickListener {

	TextView usernameView, mainNavView, serviceNavView, moreNavView, sendThreadNumView,
	replyThreadNumView, couponNumView, illegalNumView, factNumView;
	CircularImage avatarImage;
	
	/**
	 * countText is computed once in initViews from the "count" int, so a later change to that
	 * preference is not shown until the activity is created again.
	 */
	String userName, userId,countText;
	SharedPreferences loginPrefs, caresPrefs;
	
	/**
	 * Written in onActivityResult from the cropped file and read by the "setuseravatar" task, so
	 * it must be set before that task is executed.
	 */
	Bitmap avatarBitmap;
	
	//	查询表单成功后， 通信接口返回值
	TicketInfo homeInfo;
	
	/**
	 * Written on the worker thread by runRequest and not read elsewhere in this class.
	 */
	AvatarResult avatarResult;
	
	private String tag2 = "WxxyMyHomeActivity";
	
	Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState, this.getClass().getName());
		setContentView(R.layout.wxxy_myhome_layout);
		initViews();

		// handler is assigned before the task is executed, so dispatchResult, which runs after the
		// background work, finds it set.
		handler = new WxxyMyHomeHandler(this);
		// runRequest reads only the first array element, as the action name.
		new MyHomeTask().execute(new String[]{"getmyhome"});	
	}
	
	private Handler handler;

	void initViews(){
		loginPrefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		caresPrefs = getSharedPreferences("caresInfo", Context.MODE_PRIVATE);
		
		// A missing uid comes back as "", which the check below treats as not signed in, leaving
		// the name and avatar views untouched.
		userId = loginPrefs.getString("uid", "");
		userName = loginPrefs.getString("username", "");
		
		usernameView = (TextView) findViewById(R.id.my_username);
		sendThreadNumView = (TextView) findViewById(R.id.sendthread_num);
		replyThreadNumView = (TextView) findViewById(R.id.replythread_num);
		couponNumView = (TextView) findViewById(R.id.coupon_num);
		illegalNumView = (TextView) findViewById(R.id.illegal_num);
		factNumView = (TextView) findViewById(R.id.fact_num);
		avatarImage = (CircularImage) findViewById(R.id.my_avatar);
		
		mainNavView = (TextView) findViewById(R.id.navigationMain);
		moreNavView = (TextView) findViewById(R.id.navigationMore);
		serviceNavView = (TextView) findViewById(R.id.navigationService);
		
		mainNavView.setOnClickListener(this);
		moreNavView.setOnClickListener(this);
		serviceNavView.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		
		findViewById(R.id.sendthreadnum_layout).setOnClickListener(this);
		findViewById(R.id.replythreadnum_layout).setOnClickListener(this);
		findViewById(R.id.couponnum_layout).setOnClickListener(this);
		findViewById(R.id.illegalnum_layout).setOnClickListener(this);
		findViewById(R.id.factnum_layout).setOnClickListener(this);
		if(userId != null && !userId.equals("")){
			usernameView.setText(userName);
			// The avatar URL is built from the uid with 1 as the second argument and loaded by
			// imageLoader, which is not declared in this class.
			imageLoader.displayImage(AppUtils.getAvatarUrl(userId, 1), avatarImage);
		}
		// A missing "count" defaults to 0, so the illegal-count view then shows "0".
		countText = caresPrefs.getInt("count", 0) + "";
		illegalNumView.setText(countText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_avatar:
			ForumConfig.selectedTab = 0;
			showAvatarChooser();
			break;
		case R.id.back:
			this.finish();
			break;
		case R.id.navigationMain:
			intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			break;
		case R.id.navigationService:
			intent = new Intent(this, ServiceActivity.class);
			startActivity(intent);
			break;
		case R.id.navigationMore:
			intent = new Intent(this, MoreActivity.class);
			startActivity(intent);
			break;
		// The thread and reply rows open the same activity with the uid and isOther false, and
		// differ only in the "type" extra ("thread" or "reply"); every branch reuses the intent
		// field.
		case R.id.sendthreadnum_layout:
			intent = new Intent(this,MyThreadActivity.class);
			intent.putExtra("uid", userId);
			intent.putExtra("type", "thread");
			intent.putExtra("isOther", false);
			startActivity(intent);
			break;
		case R.id.replythreadnum_layout:
			intent = new Intent(this,MyThreadActivity.class);
			intent.putExtra("uid", userId);
			intent.putExtra("type", "reply");
			intent.putExtra("isOther", false);
			startActivity(intent);
			break;
		case R.id.couponnum_layout:
			intent = new Intent(this,OrderListActivity.class);
			intent.putExtra("uid", userId);
			intent.putExtra("type", "nouse");
			startActivity(intent);
			break;
		case R.id.illegalnum_layout:
			DialogUtil.logMessage("illegalnum_layout", "illegalnum_layout");
			intent = new Intent(this,CarIllegalActivity.class);
			intent.putExtra("source","myhone");
			startActivity(intent);
			break;
		case R.id.factnum_layout:
			intent = new Intent(this, MyHomeFactActivity.class);
			startActivity(intent);
			break;
		}
	}

	
	/**
	 * Builds the chooser title: the string resource gets a centre AlignmentSpan and a 25 dip
	 * AbsoluteSizeSpan (true means dip units), both spanning the whole text with
	 * EXCLUSIVE_EXCLUSIVE so text inserted at either edge would not inherit them.
	 */
	void showAvatarChooser() {
		ChooseImageDialog dlg = new WxxyMyHomePhotoDialog(this,this);
		// 设置Title
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// 设置对齐方式属性，然后在设置Align
		AlignmentSpan.Standard Span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
		// 获得字符
		String choose_pic = getString(R.string.dialog_choose_pic);
		ssb.append(choose_pic);
		// 设置添加一个新的对齐方式的style进去
		ssb.setSpan(Span, 0, choose_pic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置字体大小
		AbsoluteSizeSpan tss = new AbsoluteSizeSpan(25, true);
		ssb.setSpan(tss, 0, choose_pic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    dlg.setTitle(ssb);
		dlg.show();
	}
	
	// 处理选图、拍照和裁剪的返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Starts empty; for code 7 the check below rejects an empty path.
		String path = "";
		// A URI with no authority is treated as a plain file URI and its path is used directly.
		// Otherwise the URI is resolved through the content resolver by reading the MediaStore
		// DATA column of the first row.
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Uri contentUri = data.getData();
				
				if (TextUtils.isEmpty(contentUri.getAuthority())) {
					path = contentUri.getPath(); 
				}
				else {
					Cursor c = getContentResolver().query(contentUri, new String[] { Images.Media.DATA }, null, null, null);
					// A null cursor, an empty result or a missing DATA column (index -1) shows a
					// toast and returns without starting the crop.
					if (c == null) {
						AppUtils.showToast(this, "图片没找到", Toast.LENGTH_LONG);
						return;
					}
					else {
						try {
							int idx = c.getColumnIndex(Images.Media.DATA);
							if (!c.moveToFirst() || idx < 0) {
								AppUtils.showToast(this, "图片没找到", Toast.LENGTH_LONG);
								return;
							}
							path = c.getString(idx);
						} finally {
							// Runs on the early return as well as on the success path, so the
							// cursor is closed either way.
							c.close();
						}
					}
				}
				
				// Hands the resolved path to the crop screen; its result returns here under
				// request code 7.
				Intent intent = new Intent(WxxyMyHomeActivity.this, CropImageActivity.class);
				intent.putExtra("path", path);
				startActivityForResult(intent,7);
			}
		} else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
				// No intent data is read here; the photo is expected at screenshotsDir joined with
				// the static photoFileName, so that name must be set before the capture starts.
				// With the default "" the path is screenshotsDir itself.
				final File screenshot = new File(screenshotsDir, photoFileName);
				path = screenshot.getAbsolutePath();
				Intent intent = new Intent(WxxyMyHomeActivity.this, CropImageActivity.class);
				intent.putExtra("path", path);
				startActivityForResult(intent,7);
				
		} else if(requestCode == 7 && resultCode == Activity.RESULT_OK) {
			if(data != null) {
				path = data.getStringExtra("path");
				// decodeFile gives null for a missing or undecodable file, and then no upload
				// starts.
				avatarBitmap = BitmapFactory.decodeFile(path);
				if(avatarBitmap != null && !path.equals("")) {
					//更新主页头像
					new MyHomeTask().execute(new String[]{"setuseravatar"});
				}
			}
		}
	}
	
	/**
	 * Raw AsyncTask: doInBackground casts its varargs to String[], which holds because both
	 * execute calls in this class pass a String[]. runRequest runs off the main thread and returns
	 * a status string, and onPostExecute on the main thread hands it to dispatchResult.
	 */
	private class MyHomeTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... objs) {
			return runRequest((String[])objs);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			dispatchResult((String)result);
		}
		
		//	后台执行请求
		protected String runRequest(String... tag){
			// An action other than the two handled leaves s empty, and dispatchResult then posts
			// nothing.
			String s = "";
			if(tag[0].equals("getmyhome")) {
				homeInfo = new TicketInfo();
				homeInfo = ApiParser.getForumStats(userId);
				// A null result maps to "ping_me_error"; otherwise only a ticket id of exactly "1"
				// counts as success.
				if(homeInfo != null) {
					if(homeInfo.getTicketId().equals("1"))
						s = "getmember_ok";
					else
						s = "getmember_error";
				} else {
					s = "ping_me_error";
				}
			} else if(tag[0].equals("setuseravatar")) {
				// The bitmap is encoded by ImageUtils.encodeBitmap and sent with the uid; only a
				// status of "1" in the reply counts as success.
				avatarResult = JsonProcessor.setUserAvatar(ImageUtils.encodeBitmap(avatarBitmap), userId);
				if(avatarResult != null) {
					if(avatarResult.getStatus().equals("1")) {
						s = "setavatar_ok";
					} else {
						s = "setavatar_error";
					}
				} else {
					s = "ping_me_error";
				}
			}
			return s;
		}
		
		//	处理后台请求结果
		protected void dispatchResult(String tag){
			super.onPostExecute(tag);
			// Status strings map to Message.what codes: getmember_ok 0x202, setavatar_ok 0x1b,
			// setavatar_error 0x1c, ping_me_error -1. "getmember_error" and "" match no branch, so
			// no message is posted for them.
			if(tag.equals("getmember_ok")) {
				Message msg = Message.obtain();
				msg.what = 0x202;
				handler.sendMessage(msg);
			} else if(tag.equals("setavatar_ok")) {
				Message msg = Message.obtain();
				msg.what = 0x1b;
				handler.sendMessage(msg);
			} else if(tag.equals("setavatar_error")) {
				Message msg = Message.obtain();
				msg.what = 0x1c;
				handler.sendMessage(msg);
			} else if(tag.equals("ping_me_error")) {
				Message msg = Message.obtain();
    			msg.what = -1;
    			handler.sendMessage(msg);
			}
		}
	}
	
	//拍照头像的临时存放目录
	static String photoFileName = "";
	/**
	 * Resolved once at class load as <external storage>/My_appdata/images/screenshots and shared
	 * as public constants.
	 */
	public static final File externalStorageDir = Environment
			.getExternalStorageDirectory();
	public static final File appDir = new File(externalStorageDir, "My_appdata");
	public static final File screenshotsDir = new File(appDir,
			"images/screenshots");
	
	/**
	 * Starting at 0 makes the first back press always take the toast branch.
	 */
	private long lastBackPressTime = 0;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every BACK event returns true, including key-up and repeats, so the default back
		// handling never runs. Only the first non-repeated ACTION_DOWN reaches handleBackPress.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
			if(event.getAction()==KeyEvent.ACTION_DOWN && event.getRepeatCount()==0){
				handleBackPress();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Two presses within 2000 ms exit through MyApplication. Example: a press at t=10000 shows the
	 * toast and records 10000, and a press at 11500 gives 1500, which is not over 2000, so the app
	 * exits. A press at 12500 instead would give 2500 and show the toast again.
	 */
	private void handleBackPress() {
		if(System.currentTimeMillis()- lastBackPressTime>2000){
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		}
		else{
			MyApplication.getInstance().exit();
		}
	}
}
