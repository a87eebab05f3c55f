/*
 * Back button for WebWxOfIndexActivity. When the page was opened from the splash (resource "10"),
 * it first routes like SplashJumpRunnable. A versionCode above the stored version_key is saved and
 * opens GuideActivity; otherwise MainActivity opens, and the activity finishes. It then goes back
 * in the web view history if possible, or finishes.
 */
package com.telbetro.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;

class WebWxBackClickListener implements View.OnClickListener {

    final WebWxOfIndexActivity activity;

    WebWxBackClickListener(WebWxOfIndexActivity webWxOfIndexActivity) {
        activity = webWxOfIndexActivity;
    }

    @Override
    public void onClick(View view) {

        // The null check comes first, so a missing resource value skips this routing.
        if (activity.resource != null && activity.resource.equals("10")) {

            try {
                int versionCode = activity.getPackageManager().getPackageInfo("com.telbetro.android", 0).versionCode;

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                int sp_version = prefs.getInt("version_key", 0);

                // Example: stored 3 and installed 4 saves 4 and shows the guide.
                if (versionCode > sp_version) {
                    prefs.edit().putInt("version_key", versionCode).commit();
                    Intent intent = new Intent(activity, GuideActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {

                    activity.intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(activity.intent);
                    activity.finish();

                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
