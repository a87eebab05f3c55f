/*
 * On a click on the side menu photo, refreshes imageUrl from storage, sets the selected tab to 1
 * when both the background file and a stored value exist, and clears imageUrl when the file is
 * missing. It then opens the image chooser dialog.
 */
package com.zenvivel.android;

import android.view.View;

import com.zenvivel.common.ForumConfig;
import com.zenvivel.frame.FileUtils;

import java.io.File;

class SideMenuPhotoClickListener implements View.OnClickListener {
  private final SideMenuActivity activity;

  SideMenuPhotoClickListener (SideMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick (View v) {
    activity.imageUrl = FileUtils.readFile(activity, SideMenuActivity.imageKey);
    File imageFile = new File(SideMenuActivity.screenshotDir, SideMenuActivity.bgFileName);
    if (imageFile.exists()) {
      if (activity.imageUrl.length() > 0 || !activity.imageUrl.equals(""))
        ForumConfig.selectedTab = 1;
    } else
      activity.imageUrl = "";
    activity.showChooseImageDialog();
  }
}
