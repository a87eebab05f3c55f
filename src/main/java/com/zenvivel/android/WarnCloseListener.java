/*
 * Click listener that finishes MyWarnActivity, whichever view was clicked.
 */
package com.zenvivel.android;

import android.view.View;

class WarnCloseListener implements View.OnClickListener {
  private final MyWarnActivity activity;

  WarnCloseListener (MyWarnActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick (View v) {
    activity.finish();
  }
}
