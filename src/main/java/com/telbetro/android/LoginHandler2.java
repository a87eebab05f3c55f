/*
 * Main-thread handler that turns LoginTask result codes into UI: -100 is a network failure, 100 a
 * rejected login shown as a message, and 101 a success that saves the account and routes the user
 * on. It reads loginResponse and userId from the activity, so both must be set before the code is
 * posted.
 */
package com.telbetro.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralrano.android.util.AppConst;
import com.ralrano.android.util.UiUtils;

class LoginHandler2 extends Handler {

    final WxxyZdtLoginActivity activity;

    LoginHandler2(WxxyZdtLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -100:
                this.activity.dismissDialog();
                UiUtils.showToast(this.activity, "通信失败,请检查网络!", 2);
                return;
            case 100:
                this.activity.dismissDialog();
                this.activity.showMessage(this.activity.loginResponse.getMessage());
                return;
            case 101:
                this.activity.dismissDialog();
                UiUtils.showToast(this.activity, this.activity.loginResponse.getMessage(), 2);
                // isStore picks the destination; null or any value other than "1" counts as an
                // ordinary account.
                String s = this.activity.loginResponse.getIsStore();
                AppConst.loggedIn = true;
                this.activity.loginPrefsEditor = this.activity.loginPrefs.edit();
                this.activity.loginPrefsEditor.putString("uid", this.activity.loginResponse.getUid());
                this.activity.loginPrefsEditor.putString("username", this.activity.loginResponse.getUsername());
                // The stored password is the raw text typed into the password field, which was
                // kept in userId.
                this.activity.loginPrefsEditor.putString("password", this.activity.userId);
                this.activity.loginPrefsEditor.putString("isStore", s);
                // commit writes synchronously, so the saved values are in place before any next
                // screen starts.
                this.activity.loginPrefsEditor.commit();
                if (s == null || !s.equals("1")) {
                    // When login came from a purchase flow, the screen only closes with the static
                    // loginFlag set, and the caller continues from there.
                    if (this.activity.fromBuy) {
                        WxxyZdtLoginActivity.loginFlag = true;
                        this.activity.finish();
                        return;
                    }
                    Intent intent = new Intent(this.activity, com.ralrano.android.MenuTabActivity.class);
                    intent.putExtra("userdata", this.activity.loginResponse);
                    intent.putExtra("TabName", "iInfo");
                    this.activity.startActivity(intent);
                    return;
                }
                // Store accounts get the same menu screen plus isStore set to "1".
                Intent i1 = new Intent(this.activity, com.ralrano.android.MenuTabActivity.class);
                i1.putExtra("userdata", this.activity.loginResponse);
                i1.putExtra("TabName", "iInfo");
                i1.putExtra("isStore", "1");
                this.activity.startActivity(i1);
                return;
            default:
                return;
        }
    }
}
