/*
 * Applies the server's answer to a favorite or unfavorite request on the UI thread. It hides the
 * progress dialog, shows the result message, swaps which of the two icons is visible and mirrors
 * the change in the "myfavInfo" preferences. Favorites there are numbered slots, each with fid_,
 * title_, icon_, favid_, image_ and content_ keys suffixed by the slot index, plus a count of
 * slots ever used. The result object, favid and the removing flag are read through the listener's
 * holder, so they must be set before the message arrives.
 */
package com.zenvivel.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.common.AppUtils;

class FavoriteHandler extends Handler{

	final FavoriteClickListener activity;
	private final TextView favIcon;
	private final TextView unfavIcon;
	private final String title;
	private final String threadId;
	private final int imageRes;
	private final String content;

	/**
	 * Captures the icon views and the thread data that is written into a new slot when an add is
	 * reported.
	 */
	FavoriteHandler(FavoriteClickListener listener, TextView aIcon,
			TextView cIcon, String ctitle, String cthreadId, int cimageRes,String ccontent) {
		activity = listener;
		favIcon = aIcon;
		unfavIcon = cIcon;
		title = ctitle;
		threadId = cthreadId;
		imageRes = cimageRes;
		content = ccontent;
	}
	@Override
	public void handleMessage(Message msg) {
		SharedPreferences.Editor ed ;
        int count ;
        
        
		switch (msg.what) {
		// For code 19 the result message is shown and the local store is updated, and
		// holder.removing decides the direction.
		case 19:
			//去掉进度条
			activity.holder.activity.dismissProgressDialog();
			AppUtils.showToast(activity.holder.activity, activity.holder.activity.result.getMessage(), 2);
			
			// When holder.removing is set, only the first slot whose favid equals holder.favid is
			// removed. Count is not lowered, so that index stays empty and later scans must accept
			// slots that read as defaults.
			if (activity.holder.removing) {
				favIcon.setVisibility(View.VISIBLE);
				unfavIcon.setVisibility(View.GONE);
				activity.holder.activity.favPrefs = activity.holder.activity.getSharedPreferences("myfavInfo", Context.MODE_PRIVATE);
		        ed = activity.holder.activity.favPrefs.edit();
		        count = activity.holder.activity.favPrefs.getInt("count", 0);
		        
		        for (int i = 0; i < count; i++) {
		            // Removed slots read as "", so the call never runs on null. If holder.favid is
		            // null, no slot matches and nothing is removed.
		            if (activity.holder.activity.favPrefs.getString("favid_"+i, "").equals(activity.holder.favid)) {
		                ed.remove("fid_" + i);
		                ed.remove("title_" + i);
		                ed.remove("icon_" + i);
		                ed.remove("favid_" + i);
		                ed.remove("image_" + i);
		                ed.remove("content_" + i);
		                break;
		            }
		        }
		        ed.commit();
			}else{
				favIcon.setVisibility(View.GONE);
				unfavIcon.setVisibility(View.VISIBLE);
				activity.holder.activity.favPrefs = activity.holder.activity.getSharedPreferences("myfavInfo", Context.MODE_PRIVATE);
		        ed = activity.holder.activity.favPrefs.edit();
		        count = activity.holder.activity.favPrefs.getInt("count", 0);
		        // A new slot always goes at index count: with count 3 the keys title_3 and so on
		        // are written and count becomes 4. Slots emptied by removals are not reused.
		        ed.putInt("count", count + 1);
		        // Each remove and the put after it are staged in the same editor, and the put
		        // wins, so the slot ends up holding only the new values.
		        ed.remove("title_" + count);
		        ed.putString("title_" + count,title);
		        ed.remove("icon_" + count);
		        // icon_ is stored empty, while image_ holds the drawable resource id as an int.
		        ed.putString("icon_" + count,"");
		        ed.remove("fid_" + count);
		        ed.putString("fid_" + count, threadId);
		        ed.remove("favid_" + count);
		        // favid_ comes from the server's result and is the value matched against
		        // holder.favid on removal.
		        ed.putString("favid_" + count, activity.holder.activity.result.getFavId());
		        ed.remove("image_" + count);
		        ed.putInt("image_" + count, imageRes);
		        ed.remove("content_" + count);
		        ed.putString("content_" + count, content);
		        ed.commit();
	        }
			break;
		// Code 0 shows a fixed network-failure toast and leaves the icons and preferences
		// untouched.
		case 0:
//			去掉进度条
			activity.holder.activity.dismissProgressDialog();
			//提示网络不稳定
			AppUtils.showToast(activity.holder.activity, "通信失败,请检查网络!", 1);
			break;
		// Code 24 only shows the server's message and stores nothing.
		case 24:
//			去掉进度条
			activity.holder.activity.dismissProgressDialog();
			AppUtils.showToast(activity.holder.activity, activity.holder.activity.result.getMessage(), 2);
			break;
		default:
			break;
		}
	}

}
