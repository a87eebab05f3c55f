/*
 * Shared click handler for the login screen that dispatches on the clicked view's id. Back closes
 * the screen. Login checks both fields and starts an async LoginTask behind a loading dialog.
 * Register opens the register screen for a result. The delete buttons clear a field, and the two
 * third-party buttons hand off to the activity.
 */
package com.telbetro.android;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralrano.android.util.UiUtils;

class LoginClickListener implements View.OnClickListener {

    final WxxyZdtLoginActivity activity;

    LoginClickListener(WxxyZdtLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.ralrano.android.R.id.back) {
            this.activity.finish();
        } else if (id == com.ralrano.android.R.id.login_btn) {
            this.activity.username = this.activity.usernameEdit.getText().toString();
            // The password field's text is stored in userId; LoginHandler2 later saves this value
            // as the password preference.
            this.activity.userId = this.activity.passwordEdit.getText().toString();
            // An empty name or password stops here with an alert, and no task or dialog is
            // created.
            if ("".equals(this.activity.userId) || "".equals(this.activity.username)) {
                UiUtils.showAlert(this.activity, "掌上生活", "请输入用户名和密码!");
            } else {
                // The dialog is stored on the activity so it outlives this click and can be closed
                // once the task reports back.
                this.activity.loadingDialog = UiUtils.showStyledDialog(this.activity, com.ralrano.android.R.layout.wxxylogin_loading, 0, 0);
                // A new LoginTask is built for every attempt because an AsyncTask instance can
                // execute only once.
                this.activity.loginTask = this.activity.new LoginTask();
                this.activity.loginTask.execute(new String[]{"login"});
            }
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.passwordEdit.getWindowToken(), 0);
        } else if (id == com.ralrano.android.R.id.register_btn) {
            Intent intent = new Intent(this.activity, WxxyZdtRegisterActivity.class);
            intent.putExtra("isBuy", this.activity.fromBuy);
            // Request code 6 lets the activity's result callback tell this return apart from
            // others.
            this.activity.startActivityForResult(intent, 6);
        } else if (id == com.ralrano.android.R.id.del_login_username) {
            this.activity.usernameEdit.setText("");
        } else if (id == com.ralrano.android.R.id.del_login_pwd) {
            this.activity.passwordEdit.setText("");
        } else if (id == com.ralrano.android.R.id.sina_login_layout) {
            this.activity.loginWithSina();
        } else if (id == com.ralrano.android.R.id.qq_login_layout) {
            this.activity.loginWithQQ();
        }
    }
}
