/*
 * Ends the splash fade: it clears the image animation, sets splashDelay to 3000 if an image loaded
 * or to 0 if not, then calls scheduleNavigation.
 */
package com.telbetro.android;

class SplashDelayRunnable implements Runnable {
    final WelcomActivity activity;

    SplashDelayRunnable(WelcomActivity a) {
        activity = a;
    }

    @Override
    public void run() {

        activity.welcomeImage.clearAnimation();
        if (activity.welcomeImage.getDrawable() != null) {
            activity.splashDelay = 3000;
        } else {
            activity.splashDelay = 0;
        }
        activity.scheduleNavigation();
    }
}
