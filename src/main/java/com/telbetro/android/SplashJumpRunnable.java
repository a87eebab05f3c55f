/*
 * Navigation step run after the splash. It is skipped when selectedIndex is 1 because a tap has
 * already opened another screen. It compares the installed versionCode with the one stored under
 * version_key: a newer install saves the new code and opens GuideActivity, otherwise MainActivity
 * opens, and the splash finishes either way.
 */
package com.telbetro.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.zenvivel.common.DialogUtil;

class SplashJumpRunnable implements Runnable {
    final WelcomActivity activity;

    SplashJumpRunnable(WelcomActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        if (activity.selectedIndex != 1) {

            try {

                int versionCode = activity.getPackageManager().getPackageInfo("com.telbetro.android", 0).versionCode;

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                int sp_version = prefs.getInt("version_key", 0);

                // Example: the stored value is 0 on the first run, so versionCode 5 shows the
                // guide; the next launch reads 5 and goes to MainActivity.
                if (versionCode > sp_version) {
                    // commit() writes synchronously before the screen change, so the guide appears
                    // once per new version.
                    prefs.edit().putInt("version_key", versionCode).commit();

                    Intent intent = new Intent(activity, GuideActivity.class);
                    activity.startActivity(intent);
                    activity.finish();

                } else {

                    DialogUtil.logMessage("WelcomActivity", "准备跳转到首页");

                    activity.intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(activity.intent);
                    activity.finish();

                }

            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, this runnable opens nothing and does not finish the
                // splash.
                e.printStackTrace();
            }
        }
    }
}
