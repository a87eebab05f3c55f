/*
 * Saves the image now shown to a JPEG file in ForumConfig.movieDir under a fresh name, then shows
 * a toast naming the folder, or a failure toast.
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
 * 影博图片存储监听器
 * 
 */
class FilmImageSaveListener implements View.OnClickListener{
	
	final FilmImageActivity activity;
	
	FilmImageSaveListener(final FilmImageActivity activity){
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
			// currentPage comes from the page listener and the bitmap from the load listener's
			// cache. An IOException shows the failure toast; any other exception is caught and the
			// click ends with no toast.
			ImageUtils.saveBitmap(activity, saveFileName, activity.bitmaps[activity.currentPage], 60);
			AppUtils.showToast(activity, "已保存至"+ForumConfig.movieDir, Toast.LENGTH_LONG);
		} catch (IOException e) {
			e.printStackTrace();
			AppUtils.showToast(activity, "保存失败", Toast.LENGTH_LONG);
		} catch(Exception exe){
		}
	}

}
