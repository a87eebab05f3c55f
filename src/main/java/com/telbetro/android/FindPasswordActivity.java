/*
 * Drives a password-recovery screen. The user enters a phone number, and the next button validates
 * it, then starts FindPasswordTask. The task calls JsonProcessor.findPassword off the UI thread
 * and maps the returned UserInfo to a result string. onPostExecute turns that string into message
 * 4 or 5 for FindPasswordHandler. The next button is disabled while a request runs and enabled
 * again in onRestart, and the loading dialog is shown and kept in loadingDialog.
 */
package com.telbetro.android;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.model.UserInfo;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

	EditText phoneInput;
	Button nextButton;
	Dialog loadingDialog;
	UserInfo response;
	private Handler handler;
	private FindPasswordTask findTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxxy_find_pwd);
		MyApplication.getInstance().addActivity(this);
		phoneInput = (EditText) findViewById(R.id.findPwdPhone);
		nextButton = (Button) findViewById(R.id.nextAction);
		nextButton.setOnClickListener(this);
		findViewById(R.id.button_back).setOnClickListener(this);
		handler = new FindPasswordHandler(this);
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()) {
		case (R.id.nextAction):
			// Only emptiness and a maximum of 11 characters are checked. Any non-empty text of up
			// to 11 characters, digits or not, starts a request.
			if ("".equals(phoneInput.getText().toString())) {
				Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
				phoneInput.requestFocus();
			} else if (phoneInput.getText().toString().length() > 11) {
				Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
				phoneInput.requestFocus();
			} else { 
				// An AsyncTask can execute only once, so each accepted click builds a new task.
				findTask = new FindPasswordTask();
				findTask.execute(new String[]{"findPwd"});
				nextButton.setClickable(false);
				loadingDialog = AppUtils.showDialog(this, R.layout.loading, 0, 0);
			}
			break;
		case(R.id.button_back):
			finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onRestart() {
		// This re-enables the button disabled at submit when the user comes back to this screen.
		nextButton.setClickable(true);
		super.onRestart();
	}

	
	private class FindPasswordTask  extends AsyncTask<Object, Integer, String>{

		@Override
		protected String doInBackground(Object... arg0) {
			return doFindPassword((String[]) arg0);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult((String)result);
		}

		protected String doFindPassword(String... params) {
			String result = "ping_me_error";
			// For any parameter other than "findPwd", the result stays "ping_me_error", and
			// handleResult then sends no message.
			if (params[0].equals("findPwd")){
				response = JsonProcessor.findPassword(phoneInput.getText().toString());
				// Success requires a non-null response whose code is "1". Everything else,
				// including a null response, counts as a failure.
				if ( response != null 
						&& response.getCode().equals("1") ) {
					result = "findpwd_phone_ok";
				} else {
					result = "findpwd_phone_error";
				}
			}
			return result;
		}

		protected void handleResult(String result) {
			super.onPostExecute(result);
			if ( result.equals("findpwd_phone_ok")) {
				Message msg = Message.obtain();
				// 4 marks success and 5 marks failure. Both are sent to FindPasswordHandler on the
				// thread that created it.
				msg.what = 4;
				handler.sendMessage(msg);
			} else if (result.equals("findpwd_phone_error")) {
				Message msg = Message.obtain();
				msg.what = 5;
				handler.sendMessage(msg);
			}
		}
	} 	
	
}
