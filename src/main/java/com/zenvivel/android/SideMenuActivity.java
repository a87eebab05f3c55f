/*
 * Hosts the side menu screen that SideMenuView builds inside a SlidingMenu and lets the user
 * replace its background with a picture. For request 1, onActivityResult scales a gallery image to
 * the screen size, saves it as a PNG in screenshotDir and stores its path with FileUtils under
 * imageKey. Request 2 only stores that same path. Both requests then run BackgroundTask, which
 * ends by sending message 0 to SideMenuHandler. ShareSDK is started in onCreate and stopped in
 * onDestroy.
 */
package com.zenvivel.android;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.FileUtils;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.image.helper.BitmapScaler;
import com.zenvivel.image.helper.ChooseImageDialog;
import com.zenvivel.views.SideMenuView;
import com.telbetro.android.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import m.framework.ui.widget.slidingmenu.SlidingMenu;

/**
 * 侧边栏
 */
public class SideMenuActivity extends BaseActivity {

	/**
	 * Key under which FileUtils.writeFile stores the background file path.
	 */
	public static String imageKey = "MY_IMG";
	/**
	 * Name of the single background file; each new picture overwrites it.
	 */
	static String bgFileName = "myBg.png";
	public final static File sdCardDir = Environment
			.getExternalStorageDirectory();// 获得SD卡的根目录
	public final static File bgDir = new File(sdCardDir, "wxxy_mbg");// 指定到我的自定义背景相关目录下
	/**
	 * The background is saved in the folder wxxy_mbg/images/screenshots under the external storage
	 * root.
	 */
	public final static File screenshotDir = new File(bgDir, "images/screenshots/");// 背景图片的保存目录
	private SlidingMenu slidingMenu;
	private LinearLayout mainBgLayout;
	/**
	 * Always set to the same file in screenshotDir, so it names the newest saved picture.
	 */
	private String bgPath = "";// 将选择的图片路径保存在这个里面，通过它达到更换背景的目的

	Handler handler;
	String imageUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		// 添加分享功能支持
		ShareSDK.initSDK(this);
		slidingMenu = new SlidingMenu(this);
		// 实例化一个类的组成的视图
		SideMenuView viewZone = new SideMenuView(slidingMenu);
		View followerView = viewZone.createView();
		setContentView(followerView);// 加载视图
		// 点击更换背景图片
		mainBgLayout = (LinearLayout) viewZone.root.findViewById(R.id.main_bg);
		mainBgLayout.setOnClickListener(new SideMenuPhotoClickListener(this));
		// 返回侧边栏

		ImageView btnBack = (ImageView) viewZone.root.findViewById(R.id.back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new SideMenuCloseListener(this));

		// Created last in onCreate; messages from BackgroundTask arrive only later, on the main
		// thread.
		handler = new SideMenuHandler(this);
	}

	/**
	 * Maps numeric action codes to fixed labels; 3, 4 and any other code not listed give UNKNOWN.
	 */
	public static String actionToString(int action) {
		switch (action) {
		case 1:
			return "ACTION_AUTHORIZING";
		case 2:
			return "ACTION_GETTING_FRIEND_LIST";
		case 6:
			return "ACTION_FOLLOWING_USER";
		case 5:
			return "ACTION_SENDING_DIRECT_MESSAGE";
		case 7:
			return "ACTION_TIMELINE";
		case 8:
			return "ACTION_USER_INFOR";
		case 9:
			return "ACTION_SHARE";
		default: {
			return "UNKNOWN";
		}
		}
	}

	void showChooseImageDialog() {
		ChooseImageDialog chooseImageDialog = new AvatarPickerDialog(this,this);
		AlignmentSpan.Standard alignmentSpan = new AlignmentSpan.Standard(
				Layout.Alignment.ALIGN_CENTER);
		// 25 with dip set to true makes the title 25 density-independent pixels; both spans cover
		// the whole title string.
		AbsoluteSizeSpan span = new AbsoluteSizeSpan(25, true);
		SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
		String sb = this.getString(R.string.dialog_choose_pic);
		titleBuilder.append(sb);
		titleBuilder.setSpan(alignmentSpan, 0, sb.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleBuilder.setSpan(span, 0, sb.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		chooseImageDialog.setTitle(titleBuilder);
		chooseImageDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than OK is logged and ignored.
		if (resultCode != Activity.RESULT_OK) {
			Log.e("TAG->onresult", "ActivityResult resultCode error");
			return;
		}
		// 外界的程序访问ContentProvider所提供数据 可以通过ContentResolver接口
		ContentResolver resolver = getContentResolver();
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			// resultCode is already RESULT_OK (-1) here, so only requestCode picks the branch.
			if (requestCode == 1 && resultCode == -1) { // 判断是哪个返回界面 ，此处是相册中传过来
				if (data != null) {
					Uri originalUri = data.getData(); // 获得图片的uri

					try {
						// Only Uris with an authority, such as content Uris from a provider, are
						// queried; others are skipped without a message.
						if (!TextUtils.isEmpty(originalUri.getAuthority())) {
							Cursor cursor = getContentResolver().query(
									originalUri, new String[] { MediaStore.Images.Media.DATA },
									null, null, null);
							if (cursor == null) {
								AppUtils.showToast(this, "图片没找到",
										Toast.LENGTH_LONG);
							} else if (!cursor.moveToFirst()) {
								cursor.close();
								AppUtils.showToast(this, "图片没找到",
										Toast.LENGTH_LONG);
							} else {
								// The DATA column holds the picture's file path on storage.
								String path = cursor.getString(cursor
										.getColumnIndex(MediaStore.Images.Media.DATA));
								cursor.close();
								DisplayMetrics dm = new DisplayMetrics();
								getWindowManager().getDefaultDisplay()
										.getMetrics(dm);
								int displayheight = dm.heightPixels;
								int displayWidth = dm.widthPixels;
								Bitmap myBitmap = null;
								// Passes the file path and the display size in pixels, for example
								// 1080 and 1920, to BitmapScaler.scale.
								myBitmap = BitmapScaler.scale(path, displayWidth,
										displayheight);
								// The file is written before its path is stored and BackgroundTask
								// starts; an IOException skips both steps and is only printed.
								saveBackground(myBitmap, bgFileName);
								bgPath = new File(screenshotDir, bgFileName)
										.getAbsolutePath(); // 获得剪切图片的保存路径
								FileUtils.writeFile(this, imageKey, bgPath);
								// 通知到达后台线程去更换
								BackgroundTask backgroundTask = new BackgroundTask();
								backgroundTask.execute();

							}
						}

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else if (requestCode == 2 && resultCode == -1) {
				// Request 2 writes no file itself; it only stores the fixed path and starts the
				// refresh.
				bgPath = new File(screenshotDir, bgFileName).getAbsolutePath(); // 获得图片的保存路径
				FileUtils.writeFile(this, imageKey, bgPath);
				// 通知到达后台线程去更换
				BackgroundTask backgroundTask = new BackgroundTask();
				backgroundTask.execute();
			}
		} else {
			Toast.makeText(this, "没有sd卡", 1000).show();
		}
	}

	/**
	 * runTask does no work and always returns Data_success, so onPostExecute sends message 0 to
	 * the handler on the main thread once a path has been stored.
	 */
	private class BackgroundTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return runTask(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onTaskFinished(result);
		}

		protected String runTask(String... params) {
			String result = "Data_success";
			return result;
		}

		protected void onTaskFinished(String result) {
			super.onPostExecute(result);
			// 更换背景图片成功

			if (result.equals("Data_success")) {
				Message msg = Message.obtain();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Writes to screenshotDir under bgFileName and creates the folders first if they are missing.
	 * PNG is lossless, so quality 100 does not change the output.
	 */
	public void saveBackground(Bitmap mBmp, String fileName) throws IOException {

		if (!screenshotDir.exists()) {
			screenshotDir.mkdirs();
		}
		File f = new File(screenshotDir, bgFileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(f));
		mBmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
		bos.flush();
		bos.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops ShareSDK, which onCreate started with initSDK.
		ShareSDK.stopSDK(this);
	}
}
