/*
 * Signs a user in, either with a typed username and password or with a QQ or Sina Weibo account
 * obtained through ShareSDK, and then stores the resulting profile. Every path ends in LoginTask.
 * Its background step calls JsonProcessor to log in and then to fetch the member record, and
 * reduces the outcome to one of three status strings. Its UI-thread step saves the account and the
 * preferences on success and sends code 1, 2 or -1 to the LoginHandler built in onCreate. The
 * password field is shared state read by that later step, so it must be set before a task starts.
 * An isNavigation extra of "1" marks this screen as a tab inside MainActivity, which changes how
 * the back key is handled.
 */
package com.telbetro.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.zenvivel.model.UserInfo;
import com.zenvivel.common.AccountDbHelper;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.frame.MyApplication;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		PlatformActionListener {

	/**
	 * Assigned from the profile uid each time saveLoginInfo runs, so the logged-in uid can be read
	 * without opening preferences.
	 */
	public static String userId = "";
	SharedPreferences loginPrefs;
	SharedPreferences.Editor prefsEditor;
	Dialog loadingDialog;
	private LinearLayout sinaLoginLayout;
	private LinearLayout tencentLoginLayout;
	private EditText usernameEdit;
	private EditText passwordEdit;
	Button loginButton;
	private TextView forgetPwdView;
	private TextView gotoRegView;
	private String username;
	/**
	 * For a third-party login this holds the platform user id instead of a typed password, and
	 * that id is what the account store and the preferences record.
	 */
	private String password;
	private LoginTask loginTask;
	UserInfo userInfo;
	private Handler handler;
	private ProgressDialog progressDialog;
	/**
	 * Stays "" for a password login and becomes "qq" or "sina" once a platform button is used. It
	 * is saved with the account and reused by onComplete.
	 */
	private String platformName = "";
	String navigationFlag = "";
	/**
	 * Starting at 0 means the first back press always shows the toast, because the current time
	 * minus 0 is far above 2000.
	 */
	private long lastBackTime = 0;
	private String pendingValue = "";
	private Bitmap avatar = null;
	private String extraInfo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState, getClass().getName());
		setContentView(R.layout.wxxy_login);
		MyApplication.getInstance().addActivity(this);
		usernameEdit = (EditText) findViewById(R.id.username);
		passwordEdit = (EditText) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.loginAction);
		forgetPwdView = (TextView) findViewById(R.id.forgetPwd);
		gotoRegView = (TextView) findViewById(R.id.gotoReg);

		//初始化启动类型,如果为1,说明是由底部的控件启动,需要去掉返回按键
		navigationFlag=getIntent().getStringExtra("isNavigation");
		if("1".equals(navigationFlag)){
			findViewById(R.id.btnback).setVisibility(View.GONE);
		}else{
			findViewById(R.id.button_back).setOnClickListener(this);
		}		
		
		sinaLoginLayout = (LinearLayout) findViewById(R.id.sina_login_layout);
		sinaLoginLayout.setOnClickListener(this);
		tencentLoginLayout = (LinearLayout) findViewById(R.id.tengxunweibo);
		tencentLoginLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		forgetPwdView.setOnClickListener(this);
		gotoRegView.setOnClickListener(this);
		loginPrefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
		// Receives the result codes 1, 2 and -1 that handleLoginResult sends.
		handler = new LoginHandler(this);

	}

	/**
	 * If ShareSDK's local store already holds a QQ user id, the login starts with it at once.
	 * Otherwise this activity becomes the listener and the platform is asked for the user, and
	 * onComplete continues once the user is known. The spinner from onClick is dismissed as soon
	 * as either step has started, not when the login ends.
	 */
	public void loginWithQQ() {
		ShareSDK.initSDK(this);
		Platform weibo = ShareSDK.getPlatform(this, QQ.NAME);
		String usrId = weibo.getDb().getUserId();
		platformName = "qq";
		if (usrId != null && !usrId.equals("")) {
			this.password = usrId;
			loginTask = new LoginTask();
			// Request layout is [mode, platform user id, platform user name, platform tag], which
			// requestLogin reads as params[1] to params[3].
			loginTask.execute(new String[] { "otherlogin", usrId,
					weibo.getDb().getUserName(), "qq" });
		} else {
			weibo.setPlatformActionListener(this);
			weibo.showUser(null);
		}
		dismissProgress();

	}

	/**
	 * Same flow as loginWithQQ, except that single sign-on is switched on before the user is
	 * requested.
	 */
	public void loginWithSina() {
		ShareSDK.initSDK(this);
		Platform sinaWeibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		String userId = sinaWeibo.getDb().getUserId();
		platformName = "sina";
		if (userId != null && !userId.equals("")) {
			this.password = userId;
			loginTask = new LoginTask();
			loginTask.execute(new String[] { "otherlogin", userId,
					sinaWeibo.getDb().getUserName(), "sina" });
		} else {
			sinaWeibo.setPlatformActionListener(this);
			if (SinaWeibo.NAME == sinaWeibo.getName())
				sinaWeibo.SSOSetting(true);
			sinaWeibo.showUser(null);
		}
		dismissProgress();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 6 is the registration screen opened from gotoReg, and a successful
		// registration closes this screen too. Code 1, from forgot password, is not handled.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 6:
				finish();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sina_login_layout:
			showProgress();
			loginWithSina();
			break;
		case R.id.tengxunweibo:
			showProgress();
			loginWithQQ();
			break;
		case R.id.button_back:
			finish();
			break;
		case R.id.loginAction:
			username = usernameEdit.getText().toString();
			password = passwordEdit.getText().toString();
			// Both fields must be non-empty. Otherwise only a toast is shown and no request is
			// sent.
			if (!"".equals(password) && !"".equals(username)) {
				loadingDialog = AppUtils.showDialog(LoginActivity.this,
						R.layout.loading, 0, 0);
				loginTask = new LoginTask();
				loginTask.execute(new String[] { "login" });
				// The button stays unclickable while the request runs, so a second tap cannot
				// start a second task.
				loginButton.setClickable(false);
			} else {
				Toast.makeText(LoginActivity.this, "请输入用户名和密码", Toast.LENGTH_LONG)
						.show();
			}
			// The keyboard is hidden in both branches, including after a rejected empty input.
			InputMethodManager imm = (InputMethodManager) getSystemService(LoginActivity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0); // 隐藏键盘
			break;
		case R.id.forgetPwd:
			Intent intent = new Intent(LoginActivity.this,
					FindPasswordActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.gotoReg:
			intent = new Intent(LoginActivity.this, RegisterActivity.class);
			// 重置显示登录框提示语
			ForumConfig.showTips = false;
			intent.putExtra("isAddAccount", true);
			startActivityForResult(intent, 6);
			break;
		}
	}

	/**
	 * Does nothing if the dialog was never created or is already closed.
	 */
	void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	// 保存用户在sharedpreferneces中
	public static void saveLoginInfo(SharedPreferences loginPrefs,
			SharedPreferences.Editor prefsEditor, UserInfo userInfo, String password) {
		// Writes every profile field, plus the password exactly as given, under fixed keys, and
		// sets the static userId. commit writes synchronously. The "uid" key is what
		// MainActivity.setupTabs reads to choose the content of tab THREE.
		prefsEditor = loginPrefs.edit();
		prefsEditor.putString("uid", userInfo.getUid());
		LoginActivity.userId = userInfo.getUid();
		prefsEditor.putString("username", userInfo.getUsername());
		prefsEditor.putString("password", password);
		prefsEditor.putString("faceurl", userInfo.getFaceUrl());
		prefsEditor.putString("regdate", userInfo.getRegDate());
		prefsEditor.putString("lastvisit", userInfo.getLastVisit());
		prefsEditor.putString("extcredits2", userInfo.getExtCredits2());
		prefsEditor.putString("extcredits1", userInfo.getExtCredits1());
		prefsEditor.putString("grouptitle", userInfo.getGroupTitle());
		prefsEditor.putString("gender", userInfo.getGender());
		prefsEditor.putString("birthyear", userInfo.getBirthYear());
		prefsEditor.putString("birthmonth", userInfo.getBirthMonth());
		prefsEditor.putString("birthday", userInfo.getBirthday());
		prefsEditor.putString("residecity", userInfo.getResideCity());
		prefsEditor.putString("qianm", userInfo.getSignature());
		prefsEditor.putString("credits", userInfo.getCredits());
		prefsEditor.putString("isStore",userInfo.getStore());
		prefsEditor.commit();
	}

	/**
	 * Raw AsyncTask whose parameter is the String array of one request. doInBackground runs
	 * requestLogin off the UI thread, and onPostExecute passes the status string to
	 * handleLoginResult on the UI thread.
	 */
	private class LoginTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return requestLogin((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleLoginResult((String) result);
		}

		/**
		 * A mode of "login" uses the username and password fields, and "otherlogin" uses params[1]
		 * to params[3]. The result is "login_ok" only if the response result is "1" and the member
		 * lookup returns non-null. Any other result gives "login_reg_error", and a null response
		 * or null member gives "ping_me_error".
		 */
		protected String requestLogin(String... params) {
			if (params[0].equals("login")) {
				userInfo = new UserInfo();
				userInfo = JsonProcessor.getUserLogin(username, password);
			} else if (params[0].equals("otherlogin")) {
				userInfo = new UserInfo();
				userInfo = JsonProcessor.weiboLogin(params[1], params[2],
						params[3]);
			}
			String resultMsg = "";
			if (userInfo != null) {
				// The session id and store flag are taken from the login response before userInfo
				// is replaced by the member record, then copied back onto it, so they survive the
				// swap.
				String sessionId = userInfo.getSessionId();
				String isStore=userInfo.getStore();
				
				if (userInfo.getResult().equals("1")) {
					resultMsg = "login_ok";
					UserInfo member = JsonProcessor.getMyMember("", userInfo.getUid(),
							"1");
					if (member != null) {
						userInfo = member;
						userInfo.setSessionId(sessionId);
						userInfo.setStore(isStore);
					} else {
						resultMsg = "ping_me_error";
					}
				} else {
					resultMsg = "login_reg_error";
				}
			} else {
				resultMsg = "ping_me_error";
			}

			return resultMsg;
		}

		/**
		 * On "login_ok" it saves the account, sets ForumConfig.isUploading, writes the preferences
		 * and sends 1. "login_reg_error" sends 2 and "ping_me_error" sends -1. Any other string
		 * sends nothing.
		 */
		protected void handleLoginResult(String result) {
			super.onPostExecute(result);

			if (result.equals("login_ok")) {

				// 保存用户信息
				try {
					AccountDbHelper adh = new AccountDbHelper(LoginActivity.this);
					adh.saveAccount(userInfo.getUsername(), password,
							platformName, userInfo.getFaceUrl());
					adh.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				ForumConfig.isUploading = true;
				LoginActivity.saveLoginInfo(loginPrefs, prefsEditor, userInfo,
						password);
				Message message = Message.obtain();
				message.what = 1;
				handler.sendMessage(message);
			} else if (result.equals("login_reg_error")) {
				Message message = Message.obtain();
				message.what = 2;
				handler.sendMessage(message);
			} else if (result.equals("ping_me_error")) {
				Message message = Message.obtain();
				message.what = -1;
				handler.sendMessage(message);
			}
		}
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		dismissProgress();

	}

	/**
	 * ShareSDK callback after showUser. Only the user-info action continues, using the platform
	 * user id as the password and the platformName set by loginWithQQ or loginWithSina.
	 */
	@Override
	public void onComplete(Platform plat, int action, HashMap res) {

		if (action == Platform.ACTION_USER_INFOR) {
			password = plat.getDb().getUserId();
			loginTask = new LoginTask();
			loginTask.execute(new String[] { "otherlogin",
					plat.getDb().getUserId(), plat.getDb().getUserName(),
					platformName });
		}

	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {

	}

	/**
	 * A new dialog is created on every call, so dismissProgress closes only the most recent one.
	 */
	private void showProgress() {
		progressDialog=new ProgressDialog(LoginActivity.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("载入中,请稍候...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Without the "1" flag, every key goes to the base class. As a tab, the back key is always
	 * consumed, and only its first down event (repeat count 0) counts toward exiting; key-up
	 * events and repeats are ignored.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		   boolean flag=true;
		   if(!"1".equals(navigationFlag)){
			   flag=super.onKeyDown(keyCode, event);
		   }else{
			   if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

					if (event.getAction() == KeyEvent.ACTION_DOWN
							&& event.getRepeatCount() == 0) {
						handleBackPress();
					}
					flag=true;
				} else {
					flag=super.onKeyDown(keyCode, event);
				}
				
                
		   }
		return flag;

	}

	/**
	 * Example: the first press at time t shows the toast and stores t. A press at t+1500 (1500 ≤
	 * 2000) exits the app. A press at t+2500 shows the toast again and restarts the window.
	 */
	private void handleBackPress() {
		if (System.currentTimeMillis() - lastBackTime > 2000) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackTime = System.currentTimeMillis();
		} else {
			MyApplication.getInstance().exit();
		}

	}
}
