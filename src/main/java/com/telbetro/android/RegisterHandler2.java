/*
 * Main-thread handler that turns RegisterTask result codes into UI, with the same codes as the
 * login handler. -100 is a network failure. 100 is a server rejection shown as an alert, with
 * focus back on the username. 101 is a success that marks the user logged in, saves the account
 * and routes on. It reads registerResponse, userIdValue and password from the activity.
 */
package com.telbetro.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralrano.android.util.AppConst;
import com.ralrano.android.util.UiUtils;

class RegisterHandler2 extends Handler {

    final WxxyZdtRegisterActivity activity;

    RegisterHandler2(WxxyZdtRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -100:
                this.activity.loadingDialog.dismiss();
                UiUtils.showToast(this.activity, "通信失败,请检查网络!", 2);
                return;
            case 100:
            this.activity.loadingDialog.dismiss();
            UiUtils.showAlert(this.activity, "掌上生活", this.activity.registerResponse.getMessage());
            this.activity.userNameEdit.requestFocus();
                return;
            case 101:
                this.activity.loadingDialog.dismiss();
                // userIdValue is shown first only when it is non-null and non-empty; the server
                // message toast follows either way.
                if (!(this.activity.userIdValue == null || this.activity.userIdValue.equals(""))) {
                    UiUtils.showToast(this.activity, this.activity.userIdValue, 2);
                }
                UiUtils.showToast(this.activity, this.activity.registerResponse.getMessage(), 2);
                String s = this.activity.registerResponse.getIsStore();
                AppConst.loggedIn = true;
                this.activity.prefsEditor = this.activity.prefs.edit();
                this.activity.prefsEditor.putString("uid", this.activity.registerResponse.getUid());
                this.activity.prefsEditor.putString("username", this.activity.registerResponse.getUsername());
                // The saved password is the text typed at registration, not a value from the
                // response.
                this.activity.prefsEditor.putString("password", this.activity.password);
                this.activity.prefsEditor.putString("isStore", s);
                // commit is synchronous, so preferences hold the new account before any screen
                // change.
                this.activity.prefsEditor.commit();
                // An isStore of null or anything but "1" is treated as an ordinary account.
                if (s == null || !s.equals("1")) {
                    if (this.activity.fromBuy) {
                        // -1 is RESULT_OK; a purchase flow caller gets its original intent back
                        // and continues on its own.
                        this.activity.setResult(-1, this.activity.getIntent());
                        this.activity.finish();
                        return;
                    }
                    Intent i2 = new Intent(this.activity, com.ralrano.android.MenuTabActivity.class);
                    i2.putExtra("userdata", this.activity.registerResponse);
                    i2.putExtra("TabName", "iInfo");
                    this.activity.startActivity(i2);
                    return;
                }
                // Store accounts open the same menu tab with isStore set to "1".
                Intent i1 = new Intent(this.activity, com.ralrano.android.MenuTabActivity.class);
                i1.putExtra("userdata", this.activity.registerResponse);
                i1.putExtra("TabName", "iInfo");
                i1.putExtra("isStore", "1");
                this.activity.startActivity(i1);
                return;
            default:
                return;
        }
    }
}
