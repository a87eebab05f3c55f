/*
 * Routes taps on the main menu grid to screens by item position, 0 through 7; other positions do
 * nothing. Most launches store their Intent in the activity's intent field, and the web-backed
 * targets receive a page address and title through the activity's extras bundle under "wapUrl" and
 * "wapTitle".
 */
package com.telbetro.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorbezo.android.CarIllegalActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.common.ForumConfig;
import com.ralrano.android.util.AppConst;

class MainMenuClickListener implements AdapterView.OnItemClickListener{
	final NewMainActivity activity;
	MainMenuClickListener(NewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		DialogUtil.logMessage("onItemClick", "arg1:" + view.getId() + ",arg2:" + position);
		switch (position) {
		case 0:
			activity.intent = new Intent(activity, NewsMainActivity.class);
			activity.startActivity(activity.intent);
			break;
		case 1:
			activity.intent = new Intent(activity, com.ralrano.android.MenuTabActivity.class);
			// The static search fields in AppConst are cleared before the list screen opens, so no
			// filter values from earlier use are still set when it starts.
			AppConst.categoryId = "";
			AppConst.areaId = "";
        	AppConst.sortMenuValue = "";
        	AppConst.sortValue = "";
        	AppConst.classId = "";
        	AppConst.keyword = "";
			activity.startActivity(activity.intent);
			break;
		case 2:
			activity.intent = new Intent(activity, StoreHomeActivity.class);
			// Likewise the store filters in ForumConfig are reset to empty strings before the
			// store screen starts.
			ForumConfig.storeClassId = "";
    		ForumConfig.storeDistance = "";
    		ForumConfig.storeOrder = "";
    		ForumConfig.storeKeyword = "";
    		ForumConfig.storeArea = "";
			activity.startActivity(activity.intent);
			break;
		case 3:
			// A fixed page address and title are handed to the generic web activity.
			activity.intent = new Intent(activity, WebWxActivity.class);
    		// wap地址链接
    		activity.extras = new Bundle();
    		activity.extras.putString("wapUrl", "http://www.city-portal.example/lvyou.php?mobile=2");
    		activity.extras.putString("wapTitle", "旅游");
    		activity.intent.putExtras(activity.extras);
			activity.startActivity(activity.intent);
			 
			break;
		case 4:
			// The movie screen is a separate activity but receives the same wapUrl and wapTitle
			// extras as the web pages.
			activity.intent = new Intent(activity, MovieIndexActivity.class);
    		// wap地址链接
    		activity.extras = new Bundle();
    		activity.extras.putString("wapUrl", "http://www.city-portal.example/chepiao/movie/movieHot.php");
    		activity.extras.putString("wapTitle", "影院");
       		activity.intent.putExtras(activity.extras);
			activity.startActivity(activity.intent);
			break;
		case 5:
			activity.intent = new Intent(activity, WebWxActivity.class);
    		// wap地址链接
    		activity.extras = new Bundle();
    		activity.extras.putString("wapUrl", "http://www.city-portal.example/bus.php?mobile=2");
    		activity.extras.putString("wapTitle", "公交");
       		activity.intent.putExtras(activity.extras);
			activity.startActivity(activity.intent);
			break;
		case 6:
			// A missing "count" reads as -1 and opens com.lorbezo.android.MainActivity. Any stored
			// count, including 0, opens CarIllegalActivity.
			SharedPreferences carInfo = activity.getSharedPreferences("caresInfo", Context.MODE_PRIVATE);
			int countCares = carInfo.getInt("count", -1);
			if(countCares == -1){
				// This branch uses a local Intent, so activity.intent keeps its previous value.
				Intent intent = new Intent(activity, com.lorbezo.android.MainActivity.class);
	    		activity.startActivity(intent);
			}else{
				activity.intent = new Intent(activity, CarIllegalActivity.class);
				activity.startActivity(activity.intent);
			}
			break;
		case 7:
			activity.intent = new Intent(activity, FactTabActivity.class);
			activity.startActivity(activity.intent);
			break;
		default:
			break;
		}
	}

}
