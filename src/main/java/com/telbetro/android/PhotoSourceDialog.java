/*
 * Image source dialog for the home screen avatar. Each choice first dismisses the dialog, then
 * starts either the gallery picker with request code 5 or the camera with request code 6, for a
 * result on the home activity. The camera path records the target file name in the static
 * photoFileName of WxxyMyHomeActivity1, which outlives this dialog.
 */
package com.telbetro.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.zenvivel.image.helper.ChooseImageDialog;

import java.io.File;
import java.util.Date;

class PhotoSourceDialog extends ChooseImageDialog {

    final WxxyMyHomeActivity1 activity;

    PhotoSourceDialog(WxxyMyHomeActivity1 homeActivity, Context context) {
        super(context);
        this.activity = homeActivity;
    }

    @Override
    public void pickFromGallery() {
        dismiss();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.PICK");
        intent.setType("image/*");
        this.activity.startActivityForResult(intent, 5);
    }

    @Override
    public void takePhoto() {
        dismiss();
        String status = Environment.getExternalStorageState();
        // Without mounted external storage, the camera choice only closes the dialog.
        if (status.equals("mounted")) {
            try {
                WxxyMyHomeActivity1.photoFileName = "";
                // The name is the current time in milliseconds plus .png, for example
                // 1234567890123.png, so successive shots get distinct names.
                WxxyMyHomeActivity1.photoFileName = new StringBuilder(String.valueOf(new Date().getTime())).append(".png").toString();
                File f = WxxyMyHomeActivity1.screenshotsDir;
                if (!f.exists()) {
                    // The shared screenshots directory is created on demand before the camera is
                    // asked to write into it.
                    f.mkdirs();
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                Uri captureUri = Uri.fromFile(new File(f, WxxyMyHomeActivity1.photoFileName));
                intent.putExtra("orientation", 0);
                // The output extra tells the camera app to write the full image to this file URI.
                intent.putExtra("output", captureUri);
                this.activity.startActivityForResult(intent, 6);
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
