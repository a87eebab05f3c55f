/*
 * Reacts to verification results for MyCompanyActivity on the UI thread: -100 closes the progress
 * dialog and shows an error toast, 101 closes it and opens the success screen.
 */
package com.ralrano.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralrano.android.util.UiUtils;

class MyCompanyHandler extends Handler {
    final MyCompanyActivity activity;

    MyCompanyHandler(MyCompanyActivity myactivity) {
        activity = myactivity;
    }

    public void handleMessage(android.os.Message message) {
        switch (message.what) {
            default:
                return;

            case -100:
                activity.dismissProgress();
                UiUtils.showToast(activity, "", 2);
                return;

            case 101:
                activity.dismissProgress();
                activity.intent = new Intent(activity, YanzSuccessActivity.class);
                // loginResult must be set before code 101 is sent; it goes to the success screen
                // under the yanzBean extra.
                activity.intent.putExtra("yanzBean", activity.loginResult);
                activity.startActivity(activity.intent);
                return;
        }
    }
}
