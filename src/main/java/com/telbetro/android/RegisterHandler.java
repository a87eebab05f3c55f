/*
 * Applies RegisterActivity's background results on the handler's thread, chosen by msg.what. Codes
 * -1 and 2 close the loading dialog and show a toast, and 2 also re-enables registration. Code 3
 * closes the dialog, runs JsonProcessor's login task with the stored uid and opens MainActivity on
 * the message tab. Code 104 starts the 60-second countdown, and 105 shows the response message in
 * a toast.
 */
package com.telbetro.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;
import com.zenvivel.frame.JsonProcessor;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity owner) {
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -1:
                activity.loadingDialog.dismiss();
                AppUtils.showToast(activity, "通信失败,请检查网络!", 2);
                break;
            case 2:
                activity.loadingDialog.dismiss();
                // A null response falls back to the same fixed text as case -1.
                AppUtils.showToast(activity, activity.response == null ? "通信失败,请检查网络!" : activity.response.getMessage(), 2);
                activity.usernameField.requestFocus();
                activity.registerButton.setClickable(true);
                break;
            case 3:
                activity.loadingDialog.dismiss();
                if (activity.regUid != null && !activity.regUid.equals("")) {
                    AppUtils.showToast(activity, activity.regUid, 2);
                }

                activity.prefsEditor = activity.prefs.edit();
                JsonProcessor.doTask(activity.prefs.getString("uid", ""), "login",
                        activity.prefs.getString("uid", ""));
                Intent intent1 = new Intent(activity, MainActivity.class);
                intent1.putExtra("TabName", "message");
                activity.startActivity(intent1);
                break;
            case 104:
                // A new Handler is needed because the countdown runnable sets delayHandler to null
                // when it ends.
                activity.delayHandler = new Handler();
                activity.delayHandler.post(activity.countdownRunnable);
                activity.getVerificationButton.setClickable(false);
                // Setting this after post still works: the posted runnable first runs after this
                // method returns, so it sees 60.
                activity.countdownSeconds = 60;
                break;
            case 105:
                AppUtils.showToast(activity, activity.response == null ? "通信失败,请检查网络!" : activity.response.getMessage(), 2);
            default:
        }

    }
}
