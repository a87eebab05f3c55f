/*
 * Click listener that finishes SideMenuActivity, whichever view was clicked.
 */
package com.zenvivel.android;

import android.view.View;

class SideMenuCloseListener implements View.OnClickListener {
  private final SideMenuActivity activity;

  SideMenuCloseListener (SideMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick (View v) {
    activity.finish();
  }
}
