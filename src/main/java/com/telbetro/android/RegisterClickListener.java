/*
 * Click handler for the register screen. Back closes it, and the register button checks username,
 * password and confirmation before starting an async RegisterTask behind a loading dialog. Each
 * failed check shows an alert and focuses the field to correct, and the task starts only after
 * every check passes.
 */
package com.telbetro.android;

import android.view.View;

import com.ralrano.android.util.CommonUtils;
import com.ralrano.android.util.UiUtils;

class RegisterClickListener implements View.OnClickListener {

    final WxxyZdtRegisterActivity activity;

    RegisterClickListener(WxxyZdtRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.ralrano.android.R.id.back) {
            this.activity.finish();
        } else if (id == com.ralrano.android.R.id.register_btn03) {
            this.activity.username = this.activity.userNameEdit.getText().toString();
            this.activity.password = this.activity.passwordEdit.getText().toString();
            this.activity.pendingValue = this.activity.confirmPasswordEdit.getText().toString();
            // Username is checked before password, so with both empty only the username alert
            // appears.
            if ("".equals(this.activity.password) || "".equals(this.activity.username)) {
                if ("".equals(this.activity.username)) {
                    UiUtils.showAlert(this.activity, "掌上生活", "请输入用户名");
                    this.activity.userNameEdit.requestFocus();
                } else if ("".equals(this.activity.password)) {
                    UiUtils.showAlert(this.activity, "掌上生活", "请输入密码");
                    this.activity.passwordEdit.requestFocus();
                }
            } else if (this.activity.password.length() < 6) {
                UiUtils.showAlert(this.activity, "掌上生活", "密码至少6位");
                this.activity.passwordEdit.requestFocus();
            } else if (this.activity.password.equals(this.activity.pendingValue)) {
                // Passwords that fail CommonUtils' same-character or sequential-digit checks never
                // reach the server.
                if (CommonUtils.isAllSameChars(this.activity.password) || CommonUtils.isSequentialDigits(this.activity.password)) {
                    this.activity.passwordEdit.requestFocus();
                    UiUtils.showAlert(this.activity, "掌上生活", "输入的密码过于简单,请重新输入");
                    return;
                }
                this.activity.loadingDialog = UiUtils.showStyledDialog(this.activity, com.ralrano.android.R.layout.wxxylogin_loading, 0, 0);
                // A fresh RegisterTask is needed for each attempt, since an AsyncTask can execute
                // only once.
                this.activity.registerTask = this.activity.new RegisterTask();
                this.activity.registerTask.execute(new String[]{"regedit"});
            } else {
                UiUtils.showAlert(this.activity, "掌上生活", "两次输入的密码不一致");
                this.activity.confirmPasswordEdit.requestFocus();
            }
        }
    }
}
