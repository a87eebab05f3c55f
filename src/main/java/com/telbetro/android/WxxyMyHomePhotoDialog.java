/*
 * Image chooser for WxxyMyHomeActivity. It closes the dialog, then starts either a gallery pick
 * with request code 5 or a camera capture with request code 6. The camera path writes to a
 * timestamped PNG in the activity's screenshots directory and records the file name in the static
 * photoFileName field.
 */
package com.telbetro.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zenvivel.image.helper.ChooseImageDialog;

import java.io.File;
import java.util.Date;

class WxxyMyHomePhotoDialog extends ChooseImageDialog {
	final WxxyMyHomeActivity activity;

	WxxyMyHomePhotoDialog(WxxyMyHomeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * 从相册获取图片
	 */
	@Override
	public void pickFromGallery() {
		this.dismiss();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);// PICK 选择data目录下的东西
		intent.setType("image/*");
		activity.startActivityForResult(intent,
				5);
	}

	/**
	 * 拍摄照片
	 */
	@Override
	public void takePhoto() {
		this.dismiss();
		try {
			// Without mounted external storage the camera is not started and nothing is shown.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				WxxyMyHomeActivity.photoFileName = "";
				// The current time in milliseconds names the file, so a time of 1000 gives
				// 1000.png.
				WxxyMyHomeActivity.photoFileName = String.valueOf(
						String.valueOf((new Date()).getTime())) + ".png";

				// Creates the directory on first use, so the camera app has somewhere to write the
				// file.
				if (!WxxyMyHomeActivity.screenshotsDir.exists()) {
					WxxyMyHomeActivity.screenshotsDir
							.mkdirs();
				}

				Intent camera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				File f = new File(WxxyMyHomeActivity.screenshotsDir,
						WxxyMyHomeActivity.photoFileName);
				Uri u = Uri.fromFile(f);
				camera.putExtra("orientation", 0);
				// EXTRA_OUTPUT asks the camera app to write the full image to this file.
				camera.putExtra(MediaStore.EXTRA_OUTPUT, u);
				activity.startActivityForResult(camera,
						6);
			}
		} catch (ActivityNotFoundException e) {
		}
	}
}
