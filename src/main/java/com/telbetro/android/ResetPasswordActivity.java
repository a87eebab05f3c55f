/*
 * Resets a password by phone number. The number arrives in the "phone" intent extra, and the user
 * enters the SMS code and the new password twice. ResetPasswordTask, an AsyncTask, sends either
 * the reset or a fresh code request and returns a status string from the background. deliverResult
 * then turns that string, on the UI thread, into a numeric message for resultHandler. A countdown
 * runnable is posted as soon as the screen opens, with the send-code button disabled from the
 * start.
 */
package com.telbetro.android;

import android.app.Dialog;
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
import android.widget.Toast;

import com.zenvivel.model.UserInfo;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.ImageUtils;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.frame.MyApplication;

/*
 * 忘记密码
 */

public class ResetPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText phoneField;
	private EditText verificationField;
	private EditText newPwdField;
	private EditText confirmPwdField;
	Button getVerificationButton;
	Button resetButton;
	private ImageView showPwdView;
	private ResetPasswordTask resetTask;
	Dialog loadingDialog;
	/**
	 * Same parity scheme as on registration, but only the new-password field is toggled; the
	 * confirmation field keeps its own display.
	 */
	int pwdToggleState = 1;
	private String phone;
	private String verificationCode;
	private String newPassword;
	UserInfo response;
	private Handler resultHandler;
	Handler delayHandler = new Handler();
	int countdownSeconds = 60;
	Runnable countdownRunnable = new ResetCountdownRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxxy_reset_password);
		MyApplication.getInstance().addActivity(this);
		phoneField = (EditText) findViewById(R.id.resetPhone);
		verificationField = (EditText) findViewById(R.id.resetVerification);
		newPwdField = (EditText) findViewById(R.id.resetpwd1);
		confirmPwdField = (EditText) findViewById(R.id.resetpwd2);
		showPwdView = (ImageView) findViewById(R.id.showPwd1);
		// Pre-fills the number passed by the caller; a missing extra leaves the field empty.
		phoneField.setText(getIntent().getStringExtra("phone"));
		getVerificationButton = (Button) findViewById(R.id.getVerification);
		resetButton = (Button) findViewById(R.id.reset);
		getVerificationButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		showPwdView.setOnClickListener(this);
		findViewById(R.id.buttonBack).setOnClickListener(this);
		// Starts the countdown at once and locks the send-code button, so no new code can be
		// requested right on arrival.
		delayHandler.post(countdownRunnable);
		getVerificationButton.setClickable(false);
		resultHandler = new ResetPasswordHandler(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonBack:
			finish();
			break;
		case R.id.getVerification:
			if (phoneField.getText().toString().equals("")) {
				AppUtils.showToast(this, "请填写手机号码", 2);
				phoneField.setFocusable(true);
			} else if (phoneField.getText().toString().length() > 11) {
				AppUtils.showToast(this, "手机号码格式错误", 2);
				phoneField.setFocusable(true);
			} else {
				// Unlike the reset path, nothing is copied into phone here; requestServer reads
				// the field text directly for this request.
				resetTask = new ResetPasswordTask();
				resetTask.execute(new String[] { "sendVerification" });
				getVerificationButton.setClickable(false);
			}
			break;
		case R.id.showPwd1:
			if (pwdToggleState % 2 == 0) {
				newPwdField
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				showPwdView.setImageBitmap(ImageUtils.loadBitmap(this,
						R.drawable.yj));
			} else {
				newPwdField
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				showPwdView.setImageBitmap(ImageUtils.loadBitmap(this,
						R.drawable.lyj));
			}
			pwdToggleState++;
			break;
		case R.id.reset:
			// Checks stop at the first failure: phone present and at most 11 characters, then code
			// present, new password present, confirmation present, and finally the two passwords
			// equal. No minimum length is applied to the new password.
			if ("".equals(phoneField.getText().toString())) {
				Toast.makeText(this, "请填写手机号码!", Toast.LENGTH_SHORT).show();
				phoneField.requestFocus();
			} else if (phoneField.getText().toString().length() > 11) {
				Toast.makeText(this, "手机号码格式错误!", Toast.LENGTH_SHORT).show();
				phoneField.requestFocus();
			} else if ("".equals(verificationField.getText().toString())) {
				Toast.makeText(this, "请填写短信验证码!", Toast.LENGTH_SHORT).show();
				verificationField.requestFocus();
			} else if ("".equals(newPwdField.getText().toString())) {
				Toast.makeText(this, "请填写新密码!", Toast.LENGTH_SHORT).show();
				newPwdField.requestFocus();
			} else if ("".equals(confirmPwdField.getText().toString())) {
				Toast.makeText(this, "请填写确认密码!", Toast.LENGTH_SHORT).show();
				confirmPwdField.requestFocus();
			} else if (!newPwdField.getText().toString()
					.equals(confirmPwdField.getText().toString())) {
				// A mismatch only shows the toast; focus is left where it is.
				Toast.makeText(this, "确认密码错误!", Toast.LENGTH_SHORT).show();
			} else {
				// Values are copied only after validation because requestServer reads phone,
				// newPassword and verificationCode rather than the views.
				phone = phoneField.getText().toString();
				newPassword = newPwdField.getText().toString();
				verificationCode = verificationField.getText().toString();
				loadingDialog = AppUtils.showDialog(this, R.layout.loading, 0, 0);
				resetTask = new ResetPasswordTask();
				resetTask.execute(new String[] { "reset" });
				resetButton.setClickable(false);
			}
			break;
		default:
			break;
		}
	}

	private class ResetPasswordTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			return requestServer((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			deliverResult((String) result);
		}

		protected String requestServer(String... args) {
			String status = "";
			// A null reply maps to ping_me_error, a result of "1" to reset_ok, and anything else
			// to reset_error.
			if (args[0].equals("reset")) {
				response = new UserInfo();
				response = JsonProcessor.resetPassword(phone, newPassword,
						verificationCode);
				if (response != null) {
					if (response.getResult().equals("1")) {
						status = "reset_ok";
					} else {
						status = "reset_error";
					}
				} else {
					status = "ping_me_error";
				}
			}
			if (args[0].equals("sendVerification")) {
				response = new UserInfo();
				response = JsonProcessor.findPassword(phoneField.getText()
						.toString());
				// Here a null reply is reported as ping_me_error rather than verificationError, so
				// the handler receives -1 when no reply arrives.
				if (response == null) {
					status = "ping_me_error";
				} else if (response.getResult().equals("1")) {
					status = "verificationOk";
				} else {
					status = "verificationError";
				}
			}
			return status;
		}

		protected void deliverResult(String result) {
			super.onPostExecute(result);
			// Re-enabled after every request, so the button's disabled state is lifted as soon as
			// any reply, including a reset reply, arrives.
			getVerificationButton.setClickable(true);
			if (result.equals("reset_ok")) {
				Message message = Message.obtain();
				// Codes sent to the handler: 6 and 7 for the reset, -1 for no reply, 104 and 105
				// for the code request; an empty status sends nothing.
				message.what = 6; // reset ok
				resultHandler.sendMessage(message);
			} else if (result.equals("reset_error")) {
				Message message = Message.obtain();
				message.what = 7; // reset error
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
}
