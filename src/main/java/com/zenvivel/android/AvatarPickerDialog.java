/*
 * Handles the three choices of the side menu's image chooser dialog: pick from the gallery, take a
 * photo, or delete the stored background picture. Each choice first dismisses the dialog. The two
 * picking choices do nothing more unless external storage is mounted; otherwise they create
 * screenshotDir if needed and start an activity for result on SideMenuActivity. Gallery picks use
 * request code 1 and camera captures use request code 2. Deleting empties the value stored under
 * imageKey, removes screenshotDir/bgFileName and posts message 0 to the activity's handler.
 */
package com.zenvivel.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zenvivel.common.ForumConfig;
import com.zenvivel.frame.FileUtils;
import com.zenvivel.image.helper.ChooseImageDialog;

import java.io.File;

class AvatarPickerDialog extends ChooseImageDialog {
  final SideMenuActivity activity;

  AvatarPickerDialog(SideMenuActivity activity, Context context) {
    super (context);
    this.activity = activity;
  }

  @Override
  public void pickFromGallery () {
    dismiss();
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      try {
        // The directory is created before either intent starts, so the camera has a folder to
        // write into.
        if (!SideMenuActivity.screenshotDir.exists())
          SideMenuActivity.screenshotDir.mkdirs();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.PICK");
        intent.setType("image/*");
        // Request code 1 lets the result callback tell a gallery pick from a camera capture, which
        // uses 2.
        activity.startActivityForResult(intent, 1);
      } catch (Exception e) {
      }
    }
  }

  @Override
  public void takePhoto () {
    dismiss();
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      try {
        if (!SideMenuActivity.screenshotDir.exists())
          SideMenuActivity.screenshotDir.mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes straight to screenshotDir/bgFileName, the same file that deletePhoto
        // removes.
        Uri pictureUri = Uri.fromFile(new File(SideMenuActivity.screenshotDir, SideMenuActivity.bgFileName));
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        // Request code 2 marks a camera capture; the photo lands in the file named by
        // EXTRA_OUTPUT.
        activity.startActivityForResult(intent, 2);
      } catch (ActivityNotFoundException e) {
      }
    }
  }

  @Override
  public void deletePhoto () {
    // ForumConfig.selectedTab is set to 0 even when there turns out to be nothing to delete.
    ForumConfig.selectedTab = 0;
    dismiss();
    // Reloads the stored value under imageKey, so the decision uses what was saved rather than a
    // stale field.
    activity.imageUrl = FileUtils.readFile(activity, SideMenuActivity.imageKey);
    if (activity.imageUrl.length() > 0 || !activity.imageUrl.equals("")) {

      activity.imageUrl = "";
      // Persists the empty value, so later reads under imageKey find no image.
      FileUtils.writeFile(activity, SideMenuActivity.imageKey, activity.imageUrl);
      activity.getResources();
      File file = new File(SideMenuActivity.screenshotDir, SideMenuActivity.bgFileName);
      // Message 0 is sent only when an actual file was removed. A missing path shows a toast
      // instead, and a path that exists but is not a file does neither.
      if (file.exists()) {
        if (file.isFile()) {
          file.delete();
          Message msg = Message.obtain();
          msg.what = 0;
          activity.handler.sendMessage(msg);
        }
      } else
        Toast.makeText(activity, "文件不存在", 1000).show();
    }
  }
}
