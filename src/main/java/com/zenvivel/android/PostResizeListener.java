/*
 * Turns a layout size change into message 1 on PostThreadActivity's messageHandler, with arg1
 * telling whether the height shrank.
 */
package com.zenvivel.android;

import android.os.Message;

import com.zenvivel.views.ResizeLayout;

class PostResizeListener implements ResizeLayout.OnResizeListener {
  private final PostThreadActivity activity;

  PostResizeListener (PostThreadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResize (int w, int h, int oldw, int oldh) {
    // 2 when the layout got shorter, 1 otherwise
    final int change = h < oldh ? 2 : 1;
    Message msg = new Message();
    msg.what = 1;
    msg.arg1 = change;
    // Only height is compared, so a change of width alone sends arg1 1.
    activity.messageHandler.sendMessage(msg);
  }
}
