/*
 * Handles a tap on the splash image by opening the first welcome image's link. A link containing
 * "http" opens WebWxOfIndexActivity. Any other link longer than two characters after trimming is
 * passed as the tid of ForumPostActivity. Either route cancels the pending splash callback and
 * sets selectedIndex to 1, so SplashJumpRunnable does not navigate a second time, then finishes
 * the splash.
 */
package com.telbetro.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvivel.android.ForumPostActivity;

class SplashClickListener implements View.OnClickListener {
    final WelcomActivity activity;

    SplashClickListener(WelcomActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        // Taps count only once an image is shown; before that the tap does nothing and the timer
        // keeps running.
        if (activity.welcomeImage.getDrawable() != null) {

            activity.splashHandler.removeCallbacks(activity.splashRunnable);

            if (activity.welcomeImages.get(0).getLink().indexOf("http") != -1) {
                //外部链接
                activity.selectedIndex = 1;

                Intent intent = new Intent(activity, WebWxOfIndexActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("wapUrl", activity.welcomeImages.get(0).getLink());
                bundle.putString("wapTitle", "详情");
                bundle.putString("mac_uniqueid", LocationUtil.getMacAddress2(activity.getApplicationContext()));
                intent.putExtras(bundle);
                // resource "10" marks the launch as coming from the splash; WebWxBackClickListener
                // checks it to route Back to the guide or the main screen.
                intent.putExtra("resource", "10");

                activity.startActivity(intent);
                activity.finish();
            } else {
                //内部链接

                if (activity.welcomeImages.get(0).getLink().trim().length() > 2) {
                    activity.selectedIndex = 1;
                    Intent intent = new Intent(activity, ForumPostActivity.class);
                    intent.putExtra("fid", "");
                    intent.putExtra("tid", activity.welcomeImages.get(0).getLink());
                    intent.putExtra("resource", "10");
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        }
    }
}
