/*
 * Registration screen: onCreate binds the username, password and confirm fields and routes the
 * back and register buttons through one RegisterClickListener. RegisterTask sends the registration
 * request off the main thread. When the status is "1", it keeps the new user id and logs in with
 * the same credentials. The outcome becomes message code 101, 100 or -100 for messageHandler, and
 * success saves the account locally.
 */
package com.telbetro.android;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.android.BaseActivity;
import com.ralrano.android.R;
import com.ralrano.android.util.AccountDbHelper;
import com.ralrano.model.MemberRecord;

public class WxxyZdtRegisterActivity extends BaseActivity{

	EditText userNameEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	String username;
	String password;
	String pendingValue;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	RegisterTask registerTask;
	MemberRecord registerResponse;
	Dialog loadingDialog;
	TextView titleText;
	/**
	 * Empty until a registration succeeds; then it holds the user id from the registration reply.
	 */
	String userIdValue = "";
	private Handler messageHandler;
	public View.OnClickListener clickListener = new RegisterClickListener(this);
	private ImageView backButton;
	private Button registerButton;
	/**
	 * Read from the isBuy intent extra; stays false when the intent carries no extras.
	 */
	boolean fromBuy = false;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxxy_zdtregister);
		
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.btn_register);
		// 用来保存登录信息的SharedPreferences,保存用户编号等
		prefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		Bundle appData = getIntent().getExtras();
		if (appData != null) {
			fromBuy = appData.getBoolean("isBuy");
		}
		// 获取页面所有控件实例
		userNameEdit = (EditText) findViewById(R.id.user_name_edittext);
		passwordEdit = (EditText) findViewById(R.id.password_register_edittext);
		confirmPasswordEdit = (EditText) findViewById(R.id.password_confirm_edittext);
		registerButton = (Button) findViewById(R.id.register_btn03);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		messageHandler = new RegisterHandler2(this);
	}

	class RegisterTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return doRegister(params);
		}

		@Override
		protected void onPostExecute(String registerResult) {
			handleResult(registerResult);
		}
		
		/**
		 * Only the regedit mode sends a request. Any other params[0] returns the empty string,
		 * which matches no branch in handleResult, so no message is sent.
		 */
		protected String doRegister(String... params) {
			String registerResult = "";
			String loginType[] = params;
			if (loginType[0].equals("regedit")) {
				registerResponse = new MemberRecord();
				registerResponse = ApiJsonParser.getUserReg(
						username, password);
				if (registerResponse != null) {
					if (registerResponse.getStatus().equals("1")) {
						userIdValue = registerResponse.getUserId();
						// The login reply replaces the registration reply, so the user name and
						// avatar saved in handleResult come from the login.
						registerResponse = ApiJsonParser.getUserLogin(
								username, password);
						registerResult = "login_ok";
					} else {
						registerResult = "login_reg_error";
					}
				} else {
					registerResult = "ping_me_error";
				}
			}
			return registerResult;
		}
		
		/**
		 * Runs on the main thread through onPostExecute and maps the result string to a message
		 * code: login_ok to 101, login_reg_error to 100, ping_me_error to -100.
		 */
		protected void handleResult(String registerResult) {
			super.onPostExecute(registerResult);
			Message msg;
			if (registerResult.equals("login_ok")) {
				try {
					AccountDbHelper accountDb = new AccountDbHelper(WxxyZdtRegisterActivity.this);
					accountDb.insertAccountIfNew(registerResponse.getUserName(), password, "", registerResponse.getAvatarUrl());
					accountDb.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg = Message.obtain();
				msg.what = 101;
				messageHandler.sendMessage(msg);
			} else if (registerResult.equals("login_reg_error")) {
				msg = Message.obtain();
				msg.what = 100;
				messageHandler.sendMessage(msg);
			} else if (registerResult.equals("ping_me_error")) {
				msg = Message.obtain();
				msg.what = -100;
				messageHandler.sendMessage(msg);
			}
		}
	}
}
