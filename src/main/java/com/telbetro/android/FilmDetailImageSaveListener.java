/*
 * Saves the image now shown to a JPEG file in ForumConfig.movieDir, under a fresh name from
 * ImageUtils.newFileName, and then shows a toast naming the folder or a failure toast.
 */
package com.telbetro.android;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.common.ImageUtils;

import java.io.IOException;

/**
 * 
 * 保存按钮监听器
 * 
 */
class FilmDetailImageSaveListener implements View.OnClickListener {
	
	final FilmDetailImageActivity activity;
	
	FilmDetailImageSaveListener(final FilmDetailImageActivity activity){
		this.activity=activity;
		
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// With a null or empty URL list the click does nothing.
		if(activity.imageUrls==null || activity.imageUrls.size()==0){return;}
		try {
				String imgName= ImageUtils.newFileName()+".jpg";
				String saveFileName=ForumConfig.movieDir+imgName;
			  // Writes the bitmap that the load listener cached for currentPage; an IOException
			  // here skips the success toast and shows the failure toast instead.
			  ImageUtils.saveBitmap(activity, saveFileName, activity.bitmaps[activity.currentPage], 60);
				AppUtils.showToast(activity, "已保存至"+ForumConfig.movieDir, Toast.LENGTH_LONG);
			} catch (IOException e) {
			  e.printStackTrace();
			  AppUtils.showToast(activity, "保存失败", Toast.LENGTH_LONG);
			}
	}

}
