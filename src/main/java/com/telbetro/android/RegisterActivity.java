/*
 * Collects phone, username, password, SMS code and an optional invite code for a new account,
 * checks them on the UI thread, and hands the network work to RegisterTask, an AsyncTask. A
 * send-code tap runs the task with "sendVerification". A register tap runs it with "regedit",
 * which registers, logs in with the same credentials and fetches the member profile, in that
 * order. The task writes its results into activity fields such as response and sessionToken in the
 * background. Back on the UI thread it maps its status string to a numeric message for
 * resultHandler, and on success it first saves the account to the local database and the
 * "loginInfo" preferences.
 */
package com.telbetro.android;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvivel.model.UserInfo;
import com.zenvivel.common.AccountDbHelper;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.common.ImageUtils;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.frame.MyApplication;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    EditText usernameField;
    private EditText passwordField;
    private EditText phoneField;
    private EditText verificationField;
    Button registerButton;
    Button getVerificationButton;
    private ImageView showPwdView;
    private RegisterTask registerTask;
    Dialog loadingDialog;
    /**
     * Parity decides the password display: odd means the next tap on the eye icon reveals the
     * text, even means it masks it, so starting at 1 the first tap reveals and the second (value
     * 2) masks again.
     */
    int pwdToggleState = 1;
    private String username;
    private String password;
    private String phone;
    private String verificationCode;
    private String inviteCode;
    /**
     * Holds the token returned by the registration call itself; sessionToken instead comes from
     * the login that follows it.
     */
    String regUid = "";
    /**
     * Shared between the background request and deliverResult; after a full successful
     * registration it holds the fetched member profile, not the registration reply.
     */
    UserInfo response;
    String sessionToken;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private Handler resultHandler;
    int countdownSeconds = 60;
    Handler delayHandler = new Handler();
    Runnable countdownRunnable = new RegisterCountdownRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState, this.getClass().getName());
		setContentView(R.layout.wxxy_register);
		MyApplication.getInstance().addActivity(this);
		usernameField = (EditText) findViewById(R.id.regUsername);
		passwordField = (EditText) findViewById(R.id.regPassword);
		phoneField = (EditText) findViewById(R.id.regPhone);
		verificationField = (EditText) findViewById(R.id.regVerification);
		registerButton = (Button) findViewById(R.id.regAction);
		getVerificationButton = (Button) findViewById(R.id.getVerification);
		showPwdView = (ImageView) findViewById(R.id.pwdShow);
		registerButton.setOnClickListener(this);
		getVerificationButton.setOnClickListener(this);
		showPwdView.setOnClickListener(this);
		findViewById(R.id.buttonBack).setOnClickListener(this);
		findViewById(R.id.delUsername).setOnClickListener(this);
		// deliverResult writes the logged-in profile into this preference file on success.
		prefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		registerButton.setFocusable(true);
		registerButton.setFocusableInTouchMode(true);
		// Gives initial focus to the register button, so no text field starts focused when the
		// screen opens.
		registerButton.requestFocus();
		phoneField.setKeyListener(new PhoneKeyListener(this));
		// Focus changes on these three fields drive the hint clearing and restoring in
		// onFocusChange.
		phoneField.setOnFocusChangeListener(this);
		usernameField.setOnFocusChangeListener(this);
		passwordField.setOnFocusChangeListener(this);
		resultHandler = new RegisterHandler(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonBack:
			finish();
			break;
		case R.id.pwdShow:
			if (pwdToggleState % 2 == 0) {
				passwordField
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				showPwdView.setImageBitmap(ImageUtils.loadBitmap(this,
						R.drawable.yj));
			} else {
				passwordField
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				showPwdView.setImageBitmap(ImageUtils.loadBitmap(this,
						R.drawable.lyj));
			}
			pwdToggleState++;
			break;
		case R.id.getVerification:
			// Only emptiness and a maximum of 11 characters are checked; the number is copied into
			// phone before the task starts because requestServer reads that field, not the view.
			if (phoneField.getText().toString().equals("")) {
				AppUtils.showToast(this, "请填写手机号码", 2);
				phoneField.setFocusable(true);
			} else if (phoneField.getText().toString().length() > 11) {
				AppUtils.showToast(this, "手机号码格式错误", 2);
				phoneField.setFocusable(true);
			} else {
				phone = phoneField.getText().toString();
				registerTask = new RegisterTask();
				registerTask.execute(new String[] { "sendVerification" });
				// Blocks repeat sends while the request runs; deliverResult re-enables it whatever
				// the outcome.
				getVerificationButton.setClickable(false);
			}
			break;
		case R.id.delUsername:
			usernameField.setText("");
			break;
		case R.id.regAction:
			username = usernameField.getText().toString();
			password = passwordField.getText().toString();
			phone = phoneField.getText().toString();
			verificationCode = verificationField.getText().toString();
			// Empty fields are reported one at a time in a fixed order (phone, username, password,
			// code), so with both phone and password blank only the phone prompt appears.
			if (("").equals(password) || ("").equals(username)
					|| ("").equals(phone) || ("").equals(verificationCode)) {
				if (("").equals(phone)) {
					AppUtils.showToast(this, "请填写手机号码", 2);
					phoneField.requestFocus();
				} else if (("").equals(username)) {
					AppUtils.showToast(this, "请填写用户名", 2);
					usernameField.requestFocus();
				} else if (("").equals(password)) {
					AppUtils.showToast(this, "请填密码", 2);
					passwordField.requestFocus();
				} else if (("").equals(verificationCode)) {
					AppUtils.showToast(this, "请填验证码", 2);
					verificationField.requestFocus();
				}
			} else {
				// Length rules run only once every field is non-empty: password at least 6,
				// username 2 to 15 characters, phone at most 11, code exactly 6. For example, a
				// 5-digit code stops here with focus on the code field.
				if (password.length() < 6) {
					AppUtils.showToast(this, "密码至少6位", 2);
					passwordField.requestFocus();
				} else if (username.length() < 2 || username.length() > 15) {
					AppUtils.showToast(this, "用户名长度在3到15个字符之间",
							2);
					usernameField.requestFocus();
				} else if (phone.length() > 11) {
					AppUtils.showToast(this, "手机号码有误,请重新输入",
							2);
					phoneField.requestFocus();
				} else if (verificationCode.length() != 6) {
					AppUtils.showToast(this, "验证码有误,请重新输入",
							2);
					verificationField.requestFocus();
				} else {
					// The loading dialog is shown before the task starts; the invite code is read
					// from its own field and is never validated, so it may be empty.
					loadingDialog = AppUtils.showDialog(this, R.layout.loading, 0, 0);
					username = usernameField.getText().toString();
					password = passwordField.getText().toString();
					phone = phoneField.getText().toString();
					verificationCode = verificationField.getText().toString();
					inviteCode = ((EditText) findViewById(R.id.yaoqing))
							.getText().toString();
					registerTask = new RegisterTask();
					registerTask.execute(new String[] { "regedit" });
					// Prevents a second registration request while this one is running.
					registerButton.setClickable(false);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			if (view.getId() == R.id.regPhone) {
				phoneField.setHint("");
			}
			if (view.getId() == R.id.regUsername) {
				usernameField.setHint("");
			}
			if (view.getId() == R.id.regPassword) {
				passwordField.setHint("");
			}
		} else {
			if (view.getId() == R.id.regPhone) {
				if (phoneField.getText().toString().equals("")) {
					phoneField.setHint(R.string.tipPhone);
				}
			}
			if (view.getId() == R.id.regUsername) {
				if (usernameField.getText().toString().equals("")) {
					usernameField.setHint(R.string.tipUsername);
				}
			}
			if (view.getId() == R.id.regPassword) {
				if (passwordField.getText().toString().equals("")) {
					passwordField.setHint(R.string.password1);
				}
			}
		}
	}

	private class RegisterTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			return requestServer((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			deliverResult((String) result);
		}

		/**
		 * Runs the request chosen by the first argument and returns a status string; a command
		 * matching neither branch returns an empty status, for which deliverResult sends no
		 * message.
		 */
		protected String requestServer(String... args) {
			String status = "";
			// Only a complete success leaves status as reg_ok: registration result "1", then login
			// result "1", then a non-null member profile. A null registration reply gives
			// ping_me_error, and any later failure overwrites reg_ok with login_reg_error.
			if (args[0].equals("regedit")) {
				response = new UserInfo();
				response = JsonProcessor.userRegister(username, password, 
				phone, verificationCode, inviteCode);
				if (response != null) {
				    if (response.getResult().equals("1")) {
                        regUid = response.getToken();
                        status = "reg_ok";
                        response = JsonProcessor.getUserLogin(username, password);
                        if (response != null
                                && response.getResult().equals("1")) {
                            sessionToken = response.getToken();
                            // The profile fetch uses the uid from the login reply, and the login
                            // token is then copied onto the fetched profile so that response
                            // carries it afterwards.
                            response = JsonProcessor.getMyMember("", response.getUid(), "1");
                            if (response != null) {
                                response.setToken(sessionToken);
                            } else {
                                status = "login_reg_error";
                            }
                        } else {
                            status = "login_reg_error";
                        }
                    } else {
                        status = "login_reg_error";
                    }
				} else {
					status = "ping_me_error";
				}
			}
			if (args[0].equals("sendVerification")) {
				response = new UserInfo();
				response = JsonProcessor.sendVerification(phone);
				// A null reply and a reply whose result is not "1" are both reported as
				// verificationError.
				if (response != null && response.getResult().equals("1")) {
					status = "verificationOk";
				} else {
					status = "verificationError";
				}
			}
			return status;
		}

		protected void deliverResult(String result) {
			// Runs on the UI thread through onPostExecute, after requestServer has finished
			// writing response.
			super.onPostExecute(result);
			// Re-enabled for every outcome, including a register result, so a failed code request
			// can be retried.
			getVerificationButton.setClickable(true);
			if (result.equals("reg_ok")) {
				AccountDbHelper dbHelper = new AccountDbHelper(RegisterActivity.this);
				// Stores the account with the username and face URL from the server profile, but
				// with the password as typed.
				dbHelper.saveAccount(response.getUsername(), password, "", response.getFaceUrl());
				dbHelper.close();
				ForumConfig.isUploading = true;
				prefsEditor = prefs.edit();
				prefsEditor.putString("uid", response.getUid());
				prefsEditor.putString("username", response.getUsername());
				prefsEditor.putString("password", password);
				prefsEditor.putString("faceurl", response.getFaceUrl());
				prefsEditor.putString("regdate", response.getRegDate());
				prefsEditor.putString("lastvisit", response.getLastVisit());
				prefsEditor.putString("extcredits2",response.getExtCredits2());
				prefsEditor.putString("extcredits1",response.getExtCredits1());
				prefsEditor.putString("grouptitle",response.getGroupTitle());
				prefsEditor.putString("gender", response.getGender());
				prefsEditor.putString("birthyear", response.getBirthYear());
				prefsEditor.putString("birthmonth", response.getBirthMonth());
				prefsEditor.putString("birthday", response.getBirthday());
				prefsEditor.putString("residecity", response.getResideCity());
				prefsEditor.putString("qianm", response.getSignature());
				prefsEditor.putString("credits", response.getCredits());
				// commit writes synchronously, so the preferences are in place before message 3
				// reaches resultHandler.
				prefsEditor.commit();
				Message message = Message.obtain();
				// Each status maps to a fixed message code for the handler: 3 success, 2 register
				// or login failure, -1 no reply, 104 and 105 for the code request.
				message.what = 3;
				resultHandler.sendMessage(message);
			} else if (result.equals("login_reg_error")) {
				Message message = Message.obtain();
				message.what = 2; // register or login failed
				resultHandler.sendMessage(message);
			} else if (result.equals("ping_me_error")) {
				Message message = Message.obtain();
				message.what = -1; // ping_me_error
				resultHandler.sendMessage(message);
			} else if (result.equals("verificationOk")) {
				Message message = Message.obtain();
				message.what = 104; // send verification ok
				resultHandler.sendMessage(message);
			} else if (result.equals("verificationError")) {
				Message message = Message.obtain();
				message.what = 105; // send verification error
				resultHandler.sendMessage(message);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
