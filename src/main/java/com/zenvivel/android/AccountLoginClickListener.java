package com.zenvivel.android;

import android.view.View;
import android.widget.TextView;

import com.zenvivel.common.AppUtils;
import com.telbetro.android.R;

/**
 * Reads the three fields and starts a LoginTask; the login channel text decides which kind of
 * login runs.
 */
class AccountLoginClickListener implements View.OnClickListener {

	final AccountManagerActivity.AccountListAdapter host;
	private final TextView usernameView;
	private final TextView passwordView;
	private final TextView verifyCodeView;

	AccountLoginClickListener(AccountManagerActivity.AccountListAdapter host, TextView etUsername,
			TextView etPassword, TextView etVerifyCode) {
		this.host = host;
		this.usernameView = etUsername;
		this.passwordView = etPassword;
		this.verifyCodeView = etVerifyCode;
	}

	@Override
	public void onClick(View v) {
		// The row's login channel text is stored in savedPassword, the third text is the username.
		host.activity.savedPassword = usernameView.getText().toString();
		host.activity.password = passwordView.getText().toString();
		host.activity.username = verifyCodeView.getText().toString();
		// A channel of exactly "sina" or "qq" starts an "otherlogin" with the password, the
		// username and that name. Anything else, including empty, sends a plain "login", which
		// reads the username and password fields.
		if(host.activity.savedPassword != null && host.activity.savedPassword.equals("sina")){
			//新浪登录
			host.activity.progressDialog = AppUtils
					.showDialog(host.activity, R.layout.loading, 0,
							0);
			host.activity.loginTask = host.activity.new LoginTask();
			host.activity.loginTask
					.execute(new String[] { "otherlogin", host.activity.password,host.activity.username,"sina"});
		}else if(host.activity.savedPassword != null && host.activity.savedPassword.equals("qq")){
			//qq登陆
			host.activity.progressDialog = AppUtils
					.showDialog(host.activity, R.layout.loading, 0,
							0);
			host.activity.loginTask = host.activity.new LoginTask();
			host.activity.loginTask
					.execute(new String[] { "otherlogin", host.activity.password,host.activity.username,"qq"});
		}else{
			//正常登陆
			host.activity.progressDialog = AppUtils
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
