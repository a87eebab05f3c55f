package com.zenvivel.android;

import android.view.View;
import android.widget.TextView;

import com.zenvivel.common.AppUtils;
import com.telbetro.android.R;

/**
 * Reads the three fields and starts a LoginTask; the username text decides which kind of login
 * runs.
 */
class AccountLoginClickListener implements View.OnClickListener {

	final AccountManagerActivity.AccountLoginHost host;
	private final TextView usernameView;
	private final TextView passwordView;
	private final TextView verifyCodeView;

	AccountLoginClickListener(AccountManagerActivity.AccountLoginHost host, TextView etUsername,
			TextView etPassword, TextView etVerifyCode) {
		this.host = host;
		this.usernameView = etUsername;
		this.passwordView = etPassword;
		this.verifyCodeView = etVerifyCode;
	}

	@Override
	public void onClick(View v) {
		// The username text is stored in savedPassword.
		host.activity.savedPassword = usernameView.getText().toString();
		host.activity.password = passwordView.getText().toString();
		host.activity.verifyCode = verifyCodeView.getText().toString();
		// A username of exactly "sina" or "qq" starts an "otherlogin" with the password, the
		// verify code and that name. Anything else, including empty, sends a plain "login" with no
		// further arguments.
		if(host.activity.savedPassword != null && host.activity.savedPassword.equals("sina")){
			//新浪登录
			host.activity.progressDialog4 = AppUtils
					.showDialog(host.activity, R.layout.loading, 0,
							0);
			host.activity.loginTask = host.activity.new LoginTask();
			host.activity.loginTask
					.execute(new String[] { "otherlogin", host.activity.password,host.activity.verifyCode,"sina"});
		}else if(host.activity.savedPassword != null && host.activity.savedPassword.equals("qq")){
			//qq登陆
			host.activity.progressDialog4 = AppUtils
					.showDialog(host.activity, R.layout.loading, 0,
							0);
			host.activity.loginTask = host.activity.new LoginTask();
			host.activity.loginTask
					.execute(new String[] { "otherlogin", host.activity.password,host.activity.verifyCode,"qq"});
		}else{
			//正常登陆
			host.activity.progressDialog4 = AppUtils
					.showDialog(host.activity, R.layout.loading, 0,
							0);
			host.activity.loginTask = host.activity.new LoginTask();
			host.activity.loginTask
					.execute(new String[] { "login"});
		}
		
		// Each click installs a new result handler tied to this listener.
		host.activity.handler = new PostResultHandler(this);
	}

}
