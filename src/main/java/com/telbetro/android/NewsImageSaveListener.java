/*
 * Saves the bitmap of the current page, bitmaps[imageTotal], to a newly named .jpg file in the
 * configured news directory and toasts that directory on success.
 */
package com.telbetro.android;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.common.ImageUtils;

import java.io.IOException;

class NewsImageSaveListener implements View.OnClickListener {
	final NewsImageDetailActivity activity;
	NewsImageSaveListener(NewsImageDetailActivity activity){
		this.activity = activity;
	}
	@SuppressLint("NewApi")
	public void onClick(View v) {
        if(activity.imageUrls==null||activity.imageUrls.size()<=0){
            return;
        }
        try{
            String fileName = ForumConfig.newsDir +ImageUtils.newFileName()+".jpg";
            // imageTotal must index a loaded bitmap. An IOException shows the failure toast, while
            // any other exception ends the click with no toast.
            ImageUtils.saveBitmap(activity,fileName,activity.bitmaps[activity.imageTotal],60);
            AppUtils.showToast(activity,"已保存至"+ForumConfig.newsDir, Toast.LENGTH_LONG);
        }catch (IOException e){
            e.printStackTrace();
            AppUtils.showToast(activity,"保存失败", Toast.LENGTH_LONG);
        }catch (Exception e){
        }
    }
}
