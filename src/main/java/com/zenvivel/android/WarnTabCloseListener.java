/*
 * Click listener that finishes MyWarnTabActivity, whichever view was clicked.
 */
package com.zenvivel.android;

import android.view.View;

class WarnTabCloseListener implements View.OnClickListener {
  private final MyWarnTabActivity activity;

  WarnTabCloseListener (MyWarnTabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick (View v) {
    activity.finish();
  }
}
