/*
 * Click handler for CompanyYanzActivity's buttons. Every click starts the shake animation first.
 * The login button asks for confirmation before YanzConfirmListener runs, and the back button
 * finishes the activity.
 */
package com.ralrano.android;

import android.app.AlertDialog;
import android.view.View;

class CompanyYanzClickListener implements View.OnClickListener {

	final CompanyYanzActivity activity;

	CompanyYanzClickListener(CompanyYanzActivity companyyanzactivity) {
		activity = companyyanzactivity;
	}

	@Override
	public void onClick(View view) {
		view.startAnimation(activity.shakeAnimation);
		switch (view.getId()) {
		default:
			break;

		case R.id.bt_login:
			activity.username = activity.usernameInput.getText().toString();
			activity.password = activity.passwordInput.getText().toString();
			// Only a username of exactly 8 characters (any characters, not only digits) opens the
			// confirm dialog; anything else gets the error dialog instead.
			if (!"".equals(activity.username) && activity.username.length() == 8) {
				AlertDialog.Builder localAlertDialog = new AlertDialog.Builder(
						this.activity).setMessage("您确认要进行消费登记吗?");
				localAlertDialog.setPositiveButton("确定",
						new YanzConfirmListener(this));
				localAlertDialog.setNegativeButton("取消", null);
				localAlertDialog.show();
			} else {
				activity.showDialog("请在知道劵号码中输入8位数字!");

			}

			break;
		case R.id.back:
			activity.finish();

			break;
		}

	}
}
