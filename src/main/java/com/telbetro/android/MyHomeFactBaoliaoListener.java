/*
 * Sends the user to BaoliaoActivity when the "loginInfo" preferences hold a uid, and otherwise to
 * LoginActivity.
 */
package com.telbetro.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.zenvivel.common.ForumConfig;

class MyHomeFactBaoliaoListener implements View.OnClickListener {
     
    final MyHomeFactActivity activity;

    MyHomeFactBaoliaoListener(MyHomeFactActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		SharedPreferences loginInfo = activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		String uid = loginInfo.getString("uid", "");
		
		// A missing uid reads as the "" default, so an absent key and an empty value are treated
		// the same.
		if (uid.equals("")) {
			Intent intent = new Intent(activity, LoginActivity.class);
			ForumConfig.showTips = false;
			activity.startActivity(intent);
		} else{
		 Intent intent = new Intent(activity,BaoliaoActivity.class);
		 activity.startActivity(intent);	
		}
	}
}
