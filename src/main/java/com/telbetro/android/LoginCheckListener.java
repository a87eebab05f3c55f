/*
 * Opens the post form for a logged-in user and the login screen otherwise, judging login by a
 * non-empty uid in the private "loginInfo" preferences.
 */
package com.telbetro.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.zenvivel.common.ForumConfig;

class LoginCheckListener implements View.OnClickListener {

    final FactAllListActivity activity;

    LoginCheckListener(FactAllListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences prefs = activity.getSharedPreferences(
                "loginInfo", Context.MODE_PRIVATE);
        // The uid is stored on the activity and re-read on every click; a missing key yields the
        // empty default, which counts as logged out.
        activity.uid = prefs.getString("uid", "");
        if (activity.uid.equals("")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            ForumConfig.showTips = false;
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, BaoliaoActivity.class);
            activity.startActivity(intent);
        }

    }
}
