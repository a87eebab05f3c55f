/*
 * Shows activity.imagePath in the image view through imageLoader and then dismisses the loading
 * dialog. If that throws, it dismisses the dialog, shows an error toast and finishes the activity.
 */
package com.zenvivel.android;

import com.zenvivel.common.AppUtils;

class WebImageLoader implements Runnable {
  private final ShowWebImageActivity activity;

  WebImageLoader (ShowWebImageActivity activity) {
    this.activity = activity;
  }

  /*
   * Loads web image.
   */
  @Override
  public void run () {
    try {
      activity.imageLoader.displayImage(activity.imagePath, activity.imageView);
      activity.loadingDialog.dismiss();
    } catch (Exception e) {
      // The dialog is dismissed on this path too, so it does not outlive the finished activity.
      activity.loadingDialog.dismiss();
      AppUtils.showToast(activity, "图片加载失败,请检查网络!", 1);
      activity.finish();
      e.printStackTrace();
    }
  }
}
