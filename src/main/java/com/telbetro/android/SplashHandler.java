/*
 * Main-thread handler for the splash screen; message 1180 loads the first welcome image into
 * welcomeImage and starts the fade animation, and other codes are ignored.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final WelcomActivity activity;

    SplashHandler(WelcomActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1180:
                // Only index 0 is read, so welcomeImages must be non-empty before 1180 is sent.
                WelcomActivity.imageLoader.displayImage(activity.welcomeImages.get(0).getImageUrl(), activity.welcomeImage, activity.displayOptions, activity.imageListener);
                activity.welcomeImage.startAnimation(activity.fadeAnimation);
                break;
            default:
                break;
        }
    }
}
