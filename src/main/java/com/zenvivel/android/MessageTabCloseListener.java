/*
 * Click listener that finishes MyMessageTabActivity, whichever view was clicked.
 */
package com.zenvivel.android;

import android.view.View;

class MessageTabCloseListener implements View.OnClickListener {
  private final MyMessageTabActivity activity;

  MessageTabCloseListener (MyMessageTabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick (View v) {
    activity.finish();
  }
}
