/*
 * Handles three message codes on the UI thread for the image detail screen. Code 14 records the
 * thread as viewed in the "threadInfo" preferences and extracts the images from the post content.
 * It then sizes the bitmap cache and wires the pager, its adapter, the page listener and the touch
 * listeners before showing the first caption. Codes 0 and -14 toast an error and finish the
 * activity.
 */
package com.telbetro.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

class NewsImageDetailHandler extends Handler{
	final NewsImageDetailActivity activity;
	NewsImageDetailHandler(NewsImageDetailActivity activity){
		this.activity=activity;
	}
	public void handleMessage(Message msg) {
        switch(msg.what){
            case 14:
                activity.threadPrefs = activity.getSharedPreferences("threadInfo",Context.MODE_PRIVATE);
                // Viewed ids are stored as tid_0 to tid_(count-1), with "count" holding how many
                // there are. The loop scans them one by one for threadId.
                int count=activity.threadPrefs.getInt("count", 0);
                boolean isStored=false;
                for(int i=0;i<count;i++){
                    if(activity.threadPrefs.getString("tid_"+i,"").equals(activity.threadId)){//已经在浏览过
                        isStored=true;
                        break;
                    }
                }
                // A new id is written at index count and count is raised by one, which keeps the
                // keys contiguous. commit writes synchronously.
                if(isStored==false){
                    SharedPreferences.Editor editor=activity.threadPrefs.edit();
                    editor.putInt("count",count+1);
                    editor.putString("tid_"+count,activity.threadId);
                    editor.commit();
                }
                String content = activity.postInfo.getContent();
                activity.parseImageTags(content);

                activity.imageIndex = activity.imageUrls.size();
                // There is one slot per extracted URL. The image load callbacks fill these slots
                // by position.
                activity.bitmaps = new Bitmap[activity.imageIndex];

                // Converts 40 dp to pixels with rounding. At density 2.0 this gives 80.5, which
                // truncates to 80.
                int space=(int) (40 * activity.getResources().getDisplayMetrics().density + 0.5f);
                //间距
                activity.pager.setPageMargin(space);//设置两个ViewPager的间距
                activity.pager.setPageMarginDrawable(new ColorDrawable(0xff000000));//设置背景色

                activity.imageAdapter = activity. new ImagePagerAdapter();
                activity.pager.setAdapter(activity.imageAdapter);

                activity.pager.setOnPageChangeListener(activity.pageChangeListener);

                activity.setupTouchListeners(activity.pager);

                activity.pageNumberText.setText(activity.currentPosition+"");
                activity.pageCountText.setText("/"+(activity.imageIndex-1));
                activity.imageTotal=activity.currentPosition;
                activity.titleView.setText(activity.newsTitle);
                activity.contentView.setText(activity.imageAltTexts.get(activity.currentPosition));
                activity.pager.setCurrentItem(activity.currentPosition+1,false);
                break;
            case 0://无网络联接时
                AppUtils.showToast(activity,"通信失败,请检查网络!", 2);
                activity.finish();
                break;
            case -14:
                AppUtils.showToast(activity,activity.postInfo.getErrorMessage(), 2);
                activity.finish();
                break;
        }
    }
}
