/*
 * Forwards a region choice from RegionSelectView to PostThreadActivity.selectForum, passing the
 * activity's forumSelector together with the chosen region and city name.
 */
package com.zenvivel.android;

import com.zenvivel.views.RegionSelectView;

class PostEditListener implements RegionSelectView.OnSelectListener {
  private final PostThreadActivity activity;

  PostEditListener (PostThreadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSelect (String region, String cityName) {
    activity.selectForum(activity.forumSelector, region, cityName);
  }
}
