/*
 * Closes itself, then has the owning listener's activity launch either the gallery picker with
 * request code 5 or the camera with request code 6.
 */
package com.zenvivel.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zenvivel.image.helper.ChooseImageDialog;

import java.io.File;
import java.util.Date;

/**
 * 头像选择对话框
 *
 */
class AvatarChooserDialog extends ChooseImageDialog {
	final TabSwitchListener owner;

	AvatarChooserDialog(TabSwitchListener tsl1, Context context) {
		super(context);
		owner = tsl1;
	}

	@Override
	public void pickFromGallery() {
		dismiss();
		Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);   
        intent.setType("image/*"); 
        owner.activity.startActivityForResult(intent,5);
	}

	@Override
	public void takePhoto() {
		dismiss();
		// The camera only starts when external storage is mounted, because the photo goes to a
		// file under screenshotDir; otherwise the dialog just closes.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { 
	        try{
	        	 TabMyHomeActivity.pendingPhotoName = "";
	        	 long dateTaken = new Date().getTime();
	        	 // The file name is the current millisecond time plus .png, such as 12345.png, and
	        	 // is kept in the static pendingPhotoName.
	        	 TabMyHomeActivity.pendingPhotoName = String.valueOf(dateTaken) + ".png";
	             File dir = TabMyHomeActivity.screenshotDir;
	             if (!dir.exists()) dir.mkdirs();
	             Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	             Uri uri = Uri.fromFile(new File(dir, TabMyHomeActivity.pendingPhotoName));
	             intent.putExtra("orientation", 0);
	             intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
	             owner.activity.startActivityForResult(intent, 6);
	         }catch(ActivityNotFoundException e){
	             	
	          }
    	}
	 
	}

}
