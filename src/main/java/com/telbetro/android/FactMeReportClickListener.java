/*
 * On click, sends the user to LoginActivity when the loginInfo preferences hold no uid, clearing
 * ForumConfig.showTips first. Otherwise it opens BaoliaoActivity.
 */
package com.telbetro.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.zenvivel.common.ForumConfig;

class FactMeReportClickListener implements View.OnClickListener {
    final FactMeListActivity activity;
	
	FactMeReportClickListener(FactMeListActivity activity){
	  this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sPrefs = activity.getSharedPreferences(
				"loginInfo", Context.MODE_PRIVATE);
		String uidValue = sPrefs.getString("uid", "");
		// getString falls back to an empty string, so a missing uid and an empty stored uid both
		// count as signed out.
		if (uidValue.equals("")) {
			Intent intent = new Intent(activity,
					LoginActivity.class);
			ForumConfig.showTips = false;
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity,
					BaoliaoActivity.class);
			activity.startActivity(intent);
		}
	}

}
