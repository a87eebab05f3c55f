/*
 * Shows the home page with points and daily sign-in. onCreate, and onRestart on each return, start
 * two MyHomeJifenTask runs, "getmyhome" and "getjifen", but only when isNetworkAvailable finds a
 * network; otherwise they show a toast. The sign-in view shows a progress dialog held in
 * loadingDialog and runs a "qiandao" task, and dismissProgressDialog is what closes that dialog.
 * Avatar pick, crop and upload follow request codes 5 or 6 into 7, and every task result becomes a
 * numbered Message posted to handler. onResume and onPause forward lifecycle events to
 * MobclickAgent and JPushInterface.
 */
package com.telbetro.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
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

import java.io.File;

public class WxxyMyHomeActivity1 extends BaseActivity implements View.OnClickListener {

	TextView usernameView, mainNavView, serviceNavView, moreNavView;
	CircularImage avatarImage;
	
	String userName, userId;
	SharedPreferences loginPrefs, caresPrefs;
	
	Bitmap avatarBitmap;
	
	//	查询表单成功后， 通信接口返回值
	TicketInfo homeInfo;
	
	AvatarResult avatarResult;
	
	private String tag3 = "WxxyMyHomeActivity";
	
	Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState, this.getClass().getName());
		setContentView(R.layout.wxxy_myhome_layout1);
		initViews();

		// Assigned before any task is executed, so dispatchResult finds it set.
		handler = new MyHomeHandler(this);
		if(isNetworkAvailable(this)){
			// Both fetches run independently; currentTask ends up referring only to the second,
			// the "getjifen" task.
			currentTask = new MyHomeJifenTask();
			currentTask.execute(new String[]{"getmyhome"});
			currentTask = new MyHomeJifenTask();
			currentTask.execute(new String[]{"getjifen"});
		}else{
			AppUtils.showToast(this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
		}
	}
	
	private Handler handler;
	private long lastBackPressTime = 0;
	public TextView jifenNumView,secondaryView;
	MyHomeJifenTask currentTask = null;
	/**
	 * Replaced by the array that signIn returns; runRequest reads only element 2, so the initial
	 * size of 4 is not relied on.
	 */
	String[] qiandaoResult = new String[4];
	/**
	 * Replaced by the array that getCredits returns; only element 0 is read, as the status.
	 */
	String[] jifenResult = new String[5];
	/**
	 * Set by the sign-in click and cleared by dismissProgressDialog.
	 */
	ProgressDialog loadingDialog = null;
	TextView extraView;

	/**
	 * The null check and reset make repeated calls harmless; an exception thrown by dismiss is
	 * caught and printed rather than propagated.
	 */
	void dismissProgressDialog(){
		try {	
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns true only when the context is non-null and the ConnectivityManager has active
	 * network info that reports isAvailable; with no active network it returns false.
	 */
	public  boolean isNetworkAvailable(Context context){
		if(context!=null){
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if(info!=null){
				return info.isAvailable();
			}
		}
		return false;
	}

	void initViews(){
		loginPrefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		caresPrefs = getSharedPreferences("caresInfo", Context.MODE_PRIVATE);
		
		userId = loginPrefs.getString("uid", "");
		userName = loginPrefs.getString("username", "");
		
		usernameView = (TextView) findViewById(R.id.my_username);
		avatarImage = (CircularImage) findViewById(R.id.my_avatar);
		mainNavView = (TextView) findViewById(R.id.navigationMain);
		moreNavView = (TextView) findViewById(R.id.navigationMore);
		serviceNavView = (TextView) findViewById(R.id.navigationService);
		
		mainNavView.setOnClickListener(this);
		moreNavView.setOnClickListener(this);
		serviceNavView.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		
		findViewById(R.id.baoliao_layoutt).setOnClickListener(this);
		findViewById(R.id.choujiang_layout).setOnClickListener(this);
		findViewById(R.id.renwu_layout).setOnClickListener(this);
		findViewById(R.id.shangcheng_layout).setOnClickListener(this);
		findViewById(R.id.yaoqing_layout).setOnClickListener(this);
		findViewById(R.id.qiandao).setOnClickListener(this);
		jifenNumView = (TextView) findViewById(R.id.my_jifen);
		jifenNumView.setOnClickListener(this);
		// With an empty uid the name and avatar views keep their layout defaults, though the
		// points and sign-in requests still send that empty uid.
		if(userId != null && !userId.equals("")){
			usernameView.setText(userName);
			imageLoader.displayImage(AppUtils.getAvatarUrl(userId, 1), avatarImage);
		}
	}

	@Override
	public void onClick(View v) {
		// A fresh Bundle is made on every click, but only the two web-page cases fill it. Each
		// puts a "wapUrl" made by appending userId to a fixed address, and the shop case also adds
		// a "title".
		Bundle data = new Bundle();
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
			
		// The points value view itself is clickable and opens the points detail page.
		case R.id.my_jifen:
			intent = new Intent(this, WxxyMyHomeJiFenActivity.class);
			startActivity(intent);
			break;
		case R.id.qiandao:
			if(isNetworkAvailable(this)){
				
				// The dialog is kept in loadingDialog so dismissProgressDialog can close it later. The
				// sign-in request starts only after the dialog is up.
				loadingDialog = DialogUtil.showProgressDialog(this, null, "数据加载中....", false, false);
				new MyHomeJifenTask().execute(new String[]{"qiandao"});
			}else{
				AppUtils.showToast(this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
			}
			break;
		case R.id.baoliao_layoutt:
			intent = new Intent(this, MyHomeFactActivity.class);
			startActivity(intent);
			break;
		case R.id.choujiang_layout:
			intent = new Intent(this, WebGasActivity.class);
			data.putString("wapUrl", "http://www.app-portal.example/plugin.php?id=auction:prize&uid="+ userId);
			intent.putExtras(data);
			startActivity(intent);
			
			break;
		case R.id.renwu_layout:
			intent = new Intent(this, WxxyMyHomePlanActivity.class);
			startActivity(intent);
			
			break;
		case R.id.shangcheng_layout:
			intent = new Intent(this, WebShangchengActivity.class);
			data.putString("wapUrl", "http://www.app-portal.example/plugin.php?id=auction&uid="+userId);
			data.putString("title", "积分商城");
			intent.putExtras(data);
			startActivity(intent);
			
			break;
		case R.id.yaoqing_layout:
			intent = new Intent(this, WxxyMyHomeYaoqingActivity.class);
			startActivity(intent);
			
			break;
		}
	}

	void showAvatarChooser() {
		ChooseImageDialog dlg = new PhotoSourceDialog(this,this);
	    AlignmentSpan.Standard Span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
		// 设置Title
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// 获得字符
		String choose_pic = getString(R.string.dialog_choose_pic);
		ssb.append(choose_pic);
		// 设置居中对齐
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
		String path = "";
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Uri contentUri = data.getData();
				
				// Same resolution as for a pick: a URI with no authority is used as a file path,
				// and otherwise the first row's MediaStore DATA column is read.
				if (TextUtils.isEmpty(contentUri.getAuthority())) {
					path = contentUri.getPath(); 
				}
				else {
					Cursor c = getContentResolver().query(contentUri, new String[] { Images.Media.DATA }, null, null, null);
					if (c == null) {
						AppUtils.showToast(this, "图片没找到", Toast.LENGTH_LONG);
						return;
					}
					else {
						int dataIndex = c.getColumnIndex(Images.Media.DATA);
						// The cursor is closed explicitly before the not-found return and again
						// after the path is read, so both paths release it.
						if (!c.moveToFirst() || dataIndex < 0) {
							c.close();
							AppUtils.showToast(this, "图片没找到", Toast.LENGTH_LONG);
							return;
						}
						path = c.getString(dataIndex);
						c.close();
					}
				}
				
				Intent intent = new Intent(WxxyMyHomeActivity1.this, CropImageActivity.class);
				intent.putExtra("path", path);
				startActivityForResult(intent,7);
			}
		} else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
				// The photo is expected at screenshotsDir joined with the static photoFileName; no
				// intent data is read for this code.
				final File screenshot = new File(screenshotsDir, photoFileName);
				path = screenshot.getAbsolutePath();
				Intent intent = new Intent(WxxyMyHomeActivity1.this, CropImageActivity.class);
				intent.putExtra("path", path);
				startActivityForResult(intent,7);
				
		} else if(requestCode == 7 && resultCode == Activity.RESULT_OK) {
			if(data != null) {
				path = data.getStringExtra("path");
				// A null bitmap or an empty path skips the upload.
				avatarBitmap = BitmapFactory.decodeFile(path);
				if(avatarBitmap != null && !path.equals("")) {
					//更新主页头像
					new MyHomeJifenTask().execute(new String[]{"setuseravatar"});
				}
			}
		}
	}
	
	//每次回到此Activity时,去请求个人积分数据
	@Override
	protected void onRestart() {
		// onRestart is not called on the first start, which onCreate covers with the same two
		// requests; here both are issued before super.onRestart().
		if(isNetworkAvailable(this)){
			currentTask = new MyHomeJifenTask();
			currentTask.execute(new String[]{"getmyhome"});
			currentTask = new MyHomeJifenTask();
			currentTask.execute(new String[]{"getjifen"});
		}else{
			AppUtils.showToast(this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
		}
		super.onRestart();
	}
	
	/**
	 * Same worker and main-thread split as the other home page task, with two more actions:
	 * "qiandao" for sign-in and "getjifen" for points.
	 */
	private class MyHomeJifenTask extends AsyncTask {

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
			String s = "";
			if(tag[0].equals("getmyhome")) {
				homeInfo = new TicketInfo();
				homeInfo = ApiParser.getForumStats(userId);
				if(homeInfo != null) {
					if(homeInfo.getTicketId().equals("1"))
						s = "getmember_ok";
					else
						s = "getmember_error";
				} else {
					s = "ping_me_error";
				}
			} else if(tag[0].equals("setuseravatar")) {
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
			} else if(tag[0].equals("qiandao")){
				// Sign-in sends the uid with "1". Element 2 of the reply decides the status, and
				// any value other than "0" or "1" leaves s empty, so nothing is posted.
				qiandaoResult = JsonProcessor.signIn(userId, "1");
				if(qiandaoResult[2].equals("0")){
					s = "qiandao_error";
				}else if(qiandaoResult[2].equals("1")){
					s = "qiandao_ok";
				}
			} else if(tag[0].equals("getjifen")){
				// Credits are requested with the uid and "7"; element 0 decides the status, and
				// any value other than "0" or "1" posts nothing.
				jifenResult = JsonProcessor.getCredits(userId,"7");
				if(jifenResult[0].equals("0")){
					s = "getJifen_error";
				}else if(jifenResult[0].equals("1")){
					s = "getJifen_ok";
				}  
			}
			return s;
		}
		
		//	处理后台请求结果
		protected void dispatchResult(String tag){
			super.onPostExecute(tag);
			// Codes posted: getmember_ok 0x202, setavatar_ok 0x1b, setavatar_error 0x1c,
			// ping_me_error -1, qiandao_error 40, qiandao_ok 41, getJifen_error 42, getJifen_ok
			// 43. "getmember_error" and "" post nothing.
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
			} else if(tag.equals("qiandao_error")) {
				Message msg = Message.obtain();
    			msg.what = 40;
    			handler.sendMessage(msg);
			} else if(tag.equals("qiandao_ok")) {
				Message msg = Message.obtain();
    			msg.what = 41;
    			handler.sendMessage(msg);
			} else if(tag.equals("getJifen_error")) {
				Message msg = Message.obtain();
    			msg.what = 42;
    			handler.sendMessage(msg);
			} else if(tag.equals("getJifen_ok")) {
				Message msg = Message.obtain();
    			msg.what = 43;
    			handler.sendMessage(msg);
			}
		}
	}
	
	//拍照头像的临时存放目录
	static String photoFileName = "";
	/**
	 * Resolved once at class load as <external storage>/My_appdata/images/screenshots.
	 */
	public static final File externalStorageDir = Environment
			.getExternalStorageDirectory();
	public static final File appDir = new File(externalStorageDir, "My_appdata");
	public static final File screenshotsDir = new File(appDir,
			"images/screenshots");
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every BACK event, so the activity is never finished by back; only the first
		// non-repeated key-down counts toward the exit.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
			if(event.getAction()==KeyEvent.ACTION_DOWN && event.getRepeatCount()==0){
				handleBackPress();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void handleBackPress() {
		// A second press more than 2000 ms after the last toast shows the toast again and restarts
		// the window; within 2000 ms the whole app exits.
		if(System.currentTimeMillis()- lastBackPressTime>2000){
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		}
		else{
			MyApplication.getInstance().exit();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page is named by its class name in both onResume and onPause, so each start pairs
		// with a matching end.
		MobclickAgent.onPageStart(this.getClass().getName());
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		JPushInterface.onPause(this);  //极光推送
		MobclickAgent.onPause(this);
		
	}
}
