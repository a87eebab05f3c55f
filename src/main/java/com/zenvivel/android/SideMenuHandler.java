/*
 * Handles SideMenuActivity messages on the UI thread. Message 0 starts MainActivity without
 * finishing the side menu, and other codes are ignored.
 */
package com.zenvivel.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telbetro.android.MainActivity;

class SideMenuHandler extends Handler {
  private final SideMenuActivity activity;

  SideMenuHandler (SideMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage (Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 0:
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        // The side menu stays in the back stack, since finish is not called here.
        activity.startActivity(intent);
        break;
      default:
        break;
    }
  }
}
