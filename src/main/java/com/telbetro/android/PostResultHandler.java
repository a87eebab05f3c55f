/*
 * Reports a post upload's progress and outcome on the main thread. Messages 4 and 5 set the
 * progress bar's maximum and current value from arg1, -1 shows a failure toast, and 21 shows the
 * server's message and closes the form.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

class PostResultHandler extends Handler {

    final BaoliaoActivity activity;

    PostResultHandler(BaoliaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                activity.progressDialog.dismiss();
                AppUtils.showToast(activity, "没有发帖成功,请检查网络或重试!", 2);
                break;
            case 21:
                activity.progressDialog.dismiss();
                AppUtils.showToast(activity, activity.postResult.getMessage(), 2);
                activity.finish();
                break;
            case 4:
                activity.progressBar.setMax(msg.arg1);
                break;
            case 5:
                activity.progressBar.setProgress(msg.arg1);
                break;
            // Any other code only closes the dialog and leaves the form open.
            default:
                activity.progressDialog.dismiss();
                break;
        }
        super.handleMessage(msg);
    }

}
