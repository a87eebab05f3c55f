/*
 * Updates PostThreadActivity's progress UI from messages sent while a thread is posted. Code 21 is
 * success: it dismisses the dialog, shows the server message plus a fixed hint, and finishes. Code
 * -1 dismisses the dialog and shows an error toast. Codes 4 and 5 set the bar's maximum and
 * current value from arg1. Any other code only dismisses the dialog.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

class PostThreadHandler extends Handler {
  private final PostThreadActivity activity;

  PostThreadHandler (final PostThreadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage (final Message msg) {
    switch (msg.what) {
      case 21:
        activity.progressDialog.dismiss();
        AppUtils.showToast(activity, activity.postResult.getMessage(), 2);
        AppUtils.showToast(activity, "请到个人中心查看已发帖子", 2);
        activity.finish();
        break;
      case -1:
        activity.progressDialog.dismiss();
        AppUtils.showToast(activity, "没有发帖成功,请检查网络或重试!", 2);
        break;

      /*
       * Sets max value for progress bar.
       */
      case 4:
        // Should arrive before the code 5 messages, so that progress is measured against the right
        // maximum.
        activity.progressBar.setMax(msg.arg1);
        break;
      /*
       * Sets current value for progress bar.
       */
      case 5:
        activity.progressBar.setProgress(msg.arg1);
        break;
      default:
        activity.progressDialog.dismiss();
        break;
    }
    super.handleMessage(msg);
  }
}
