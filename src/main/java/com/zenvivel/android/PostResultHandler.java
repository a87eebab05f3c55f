/*
 * Reacts on the UI thread to the outcome of a login, reaching the screen through the sender's
 * host. Message 1 closes the dialog, shows loginResult's message, finishes the activity and opens
 * MainActivity. Message 2 shows the message and keeps the screen open. Message -1 shows a fixed
 * error toast. Other codes are ignored.
 */
package com.zenvivel.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;
import com.telbetro.android.MainActivity;

class PostResultHandler extends Handler {
  private final AccountLoginClickListener sender;

  PostResultHandler (AccountLoginClickListener sender) {
    this.sender = sender;
  }

  @Override
  public void handleMessage (Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 1:
        sender.host.dismissDialog();
        AppUtils.showToast(sender.host.activity, sender.host.activity.loginResult.getMessage(), 2);
        // Finished before MainActivity starts, so the login screen does not stay behind it.
        sender.host.activity.finish();
        Intent intent = new Intent(sender.host.activity, MainActivity.class);
        sender.host.activity.startActivity(intent);
        break;
      case 2:
        sender.host.dismissDialog();
        AppUtils.showToast(sender.host.activity, sender.host.activity.loginResult.getMessage(), 2);
        break;
      case -1:
        sender.host.dismissDialog();
        AppUtils.showToast(sender.host.activity, "通信失败,请检查网络!", 2);
        break;
    }
  }
}
