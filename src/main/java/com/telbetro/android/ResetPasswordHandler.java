/*
 * Applies ResetPasswordActivity's background results by msg.what. Code -1 shows a long toast, and
 * 6 reports success and moves to LoginActivity. Code 7 shows the server message and re-enables the
 * reset button, 104 starts a 60-second countdown, and 105 shows the server message.
 */
package com.telbetro.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;

class ResetPasswordHandler extends Handler {
    final ResetPasswordActivity activity;

    ResetPasswordHandler(ResetPasswordActivity owner) {
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -1:
                // Only this case checks loadingDialog for null. Cases 6 and 7 require it to be
                // set, and cases 7 and 105 need a non-null response.
                if (activity.loadingDialog != null)
                    activity.loadingDialog.dismiss();
                Toast.makeText(activity, "网络繁忙，请稍后再试！", Toast.LENGTH_LONG).show();
                break;
            case 6:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, "密码修改成功!", Toast.LENGTH_SHORT).show();
                // isNavigation is passed as the string "1", so the receiver must read it as a
                // string extra.
                Intent intent2 = new Intent(activity, LoginActivity.class);
                intent2.putExtra("isNavigation", "1");
                activity.startActivity(intent2);
                activity.finish();
                break;
            case 7:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, activity.response.getMessage(), Toast.LENGTH_SHORT).show();
                activity.resetButton.setClickable(true);
                break;
            case 104:
                // A new Handler replaces the one that the countdown runnable sets to null when it
                // finishes.
                activity.delayHandler = new Handler();
                activity.delayHandler.post(activity.countdownRunnable);
                activity.getVerificationButton.setClickable(false);
                activity.countdownSeconds = 60;
                break;
            case 105:
                AppUtils.showToast(activity, activity.response.getMessage(), 2);
            default:
        }

    }
}
