/*
 * Login screen that signs users in either with typed credentials or with Sina Weibo and Tencent
 * Weibo accounts through ShareSDK. onCreate wires every button to one shared click listener and
 * the text fields to watchers, then creates messageHandler. Each login path runs LoginTask, whose
 * result string becomes message code 101, 100 or -100. Success also records the account locally
 * through AccountDbHelper and closes the activity. The third-party paths reuse a stored platform
 * user id when one exists and otherwise wait for onComplete.
 */
package com.telbetro.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.android.BaseActivity;
import com.ralrano.android.MyApplication;
import com.ralrano.android.R;
import com.ralrano.android.util.AccountDbHelper;
import com.ralrano.android.util.UiUtils;
import com.ralrano.model.MemberRecord;

import java.util.HashMap;

public class WxxyZdtLoginActivity extends BaseActivity implements
		PlatformActionListener {
	public static boolean loginFlag = false;
	EditText usernameEdit;
	EditText passwordEdit;
	Button loginButton;
	Button registerButton;
	ImageView clearUsernameButton;
	ImageView clearPasswordButton;
	SharedPreferences loginPrefs;
	SharedPreferences.Editor loginPrefsEditor;
	Dialog loadingDialog;
	String username;
	String userId;
	LoginTask loginTask;
	MemberRecord loginResponse;
	private ImageView backButton;
	private RelativeLayout sinaLoginLayout, qqLoginLayout;
	private long lastClickTime = 0;
	/**
	 * Set to "sina" or "qq" by the third-party login methods and saved with the local account
	 * after success; it stays empty for a typed login.
	 */
	private String platformName = "";

	/**
	 * Read from the isBuy intent extra; stays false when the intent carries no extras.
	 */
	boolean fromBuy = false;

	TextWatcher usernameWatcher = new UsernameWatcher(this);
	TextWatcher passwordWatcher = new PasswordWatcher(this);
	public View.OnClickListener clickListener = new LoginClickListener(this);
	/**
	 * Receives the result codes that LoginTask sends; it is created at the end of onCreate.
	 */
	private Handler messageHandler;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxxy_zdtlogin);
		MyApplication.getInstance().registerActivity(this);
		// 用来保存登录信息的SharedPreferences,保存用户编号等
		loginPrefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		Bundle appData = getIntent().getExtras();
		if (appData != null) {
			fromBuy = appData.getBoolean("isBuy");
		}
		loginButton = (Button) findViewById(R.id.login_btn);
		registerButton = (Button) findViewById(R.id.register_btn);
		clearUsernameButton = (ImageView) findViewById(R.id.del_login_username);
		clearPasswordButton = (ImageView) findViewById(R.id.del_login_pwd);
		usernameEdit = (EditText) findViewById(R.id.log_username);
		passwordEdit = (EditText) findViewById(R.id.log_pwd);
		usernameEdit.addTextChangedListener(usernameWatcher);
		passwordEdit.addTextChangedListener(passwordWatcher);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(clickListener);

		sinaLoginLayout = (RelativeLayout) findViewById(R.id.sina_login_layout);
		sinaLoginLayout.setOnClickListener(clickListener);
		qqLoginLayout = (RelativeLayout) findViewById(R.id.qq_login_layout);
		qqLoginLayout.setOnClickListener(clickListener);

		loginButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		clearUsernameButton.setOnClickListener(clickListener);
		clearPasswordButton.setOnClickListener(clickListener);

		messageHandler = new LoginHandler2(this);
	}

	/**
	 * Runs the login request off the main thread and turns the reply into one of three result
	 * strings, then into a message for messageHandler. params[0] picks the mode: "login" uses the
	 * username and userId fields. "otherlogin" takes the platform user id, user name and platform
	 * tag from params 1 to 3.
	 */
	class LoginTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return requestLogin(params);
		}

		@Override
		protected void onPostExecute(String loginResult) {
			handleResult(loginResult);
		}

		protected String requestLogin(String... params) {
			String loginResult = "";
			String loginType[] = params;
			if (loginType[0].equals("login")) {
				loginResponse = new MemberRecord();
				// The MemberRecord created above is replaced at once; a null from the parser is
				// treated as no usable reply.
				loginResponse = ApiJsonParser.getUserLogin(
						username, userId);
			} else if (loginType[0].equals("otherlogin")) {
				loginResponse = new MemberRecord();
				Log.i("ssthotherlogin", "the v1=" + params[1] + ",v2="
						+ params[2] + ",v3=" + params[3]);
				loginResponse = ApiJsonParser.weiboLogin(
						params[1], params[2], params[3]);
				if (loginResponse != null) {
					// For third-party logins the avatar URL is built from the returned uid, so
					// handleResult can store it with the account.
					loginResponse.setAvatarUrl(UiUtils.buildAvatarUrl(
							loginResponse.getUid(), 1));
				}
			}
			// Status "1" means success, any other status a rejected login, and a null reply a
			// communication failure; e.g. status "0" yields login_reg_error and then message 100.
			if (loginResponse != null) {
				if (loginResponse.getStatus().equals("1")) {
					loginResult = "login_ok";
				} else {
					loginResult = "login_reg_error";
				}
			} else {
				loginResult = "ping_me_error";
			}
			return loginResult;
		}

		protected void handleResult(String loginResult) {
			super.onPostExecute(loginResult);
			Message msg;
			if (loginResult.equals("login_ok")) {
				try {
					// A failure while saving the local account is only logged; the login still
					// counts as successful and message 101 is sent.
					AccountDbHelper accountDb = new AccountDbHelper(
							WxxyZdtLoginActivity.this);
					// 增加本地帐号
					accountDb.insertAccountIfNew(loginResponse.getUserName(),
							userId, platformName, loginResponse.getAvatarUrl());
					accountDb.close();
				} catch (Exception e) {

					e.printStackTrace();
				}

				// The message is queued before finish(), so the handler still receives it while
				// the activity closes.
				msg = Message.obtain();
				msg.what = 101;
				messageHandler.sendMessage(msg);
				finish();
			} else if (loginResult.equals("login_reg_error")) {
				msg = Message.obtain();
				msg.what = 100;
				messageHandler.sendMessage(msg);
			} else if (loginResult.equals("ping_me_error")) {
				msg = Message.obtain();
				msg.what = -100;
				messageHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Shows msg in a dialog that the back key cannot dismiss; its only button is handled by
	 * DialogCancelListener.
	 */
	public void showMessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("确定",
						new DialogCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Does nothing when no loading dialog was created or it is already hidden.
	 */
	void dismissDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 6 returning RESULT_OK closes this screen as well; every result is
		// still passed to the superclass.
		if (resultCode == Activity.RESULT_OK && requestCode == 6) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * If ShareSDK already holds a Sina Weibo user id, this logs in with it straight away.
	 * Otherwise it registers this activity as the platform listener and asks the platform for the
	 * user, whose result later arrives in onComplete.
	 */
	public void loginWithSina() {
		ShareSDK.initSDK(this);
		Platform plat = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		String userID = plat.getDb().getUserId();
		platformName = "sina";
		if (userID != null && !userID.equals("")) {
			this.userId = userID;
			loginTask = new LoginTask();
			loginTask.execute(new String[] { "otherlogin" , userID, plat.getDb().getUserName(), "sina" });
		} else {
			plat.setPlatformActionListener(this);
			// 关闭SSO授权
			if (SinaWeibo.NAME == plat.getName()) {
				plat.SSOSetting(true);
			}
			plat.showUser(null);
		}
	}
	
	/**
	 * Same flow as loginWithSina for the Tencent Weibo platform, tagged "qq", without the SSO
	 * setting.
	 */
	public void loginWithQQ() {
		ShareSDK.initSDK(this);
		Platform plat = ShareSDK.getPlatform(this, TencentWeibo.NAME);
		String userID = plat.getDb().getUserId();
		platformName = "qq";
		if (userID != null && !userID.equals("")) {
			this.userId = userID;
			loginTask = new LoginTask();
			loginTask.execute(new String[] { "otherlogin" , userID, plat.getDb().getUserName(), "qq"});
		} else {
			plat.setPlatformActionListener(this);
			plat.showUser(null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases ShareSDK, which loginWithSina and loginWithQQ initialise.
		ShareSDK.stopSDK(this);
	}

	/**
	 * Cancellation is ignored, with no message and no change of state.
	 */
	@Override
	public void onCancel(Platform platform, int action) {

	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		// Only action code 8 starts a login and every other completion is ignored. userId is set
		// here so the saved account carries it, and platformName keeps the value from the method
		// that started the request.
		if (action == 8) {
			userId = platform.getDb().getUserId();
			loginTask = new LoginTask();
			loginTask.execute(new String[] { "otherlogin" , platform.getDb().getUserId(),platform.getDb().getUserName(),platformName });
		}
	}

	/**
	 * Platform errors are dropped without feedback to the user.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {

	}
}
