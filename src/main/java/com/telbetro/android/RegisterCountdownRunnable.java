/*
 * One tick of RegisterActivity's verification-code countdown, reposted on delayHandler every 1000
 * ms while countdownSeconds is at least 1.
 */
package com.telbetro.android;

class RegisterCountdownRunnable implements Runnable {
    final RegisterActivity activity;

    RegisterCountdownRunnable(RegisterActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        // For example, starting from 60 the button reads 60 down to 1. The 61st run finds 0, drops
        // the handler and makes the button clickable again.
        if (activity.countdownSeconds < 1) {
            activity.delayHandler = null;
            activity.getVerificationButton.setText("重新获取");
            activity.getVerificationButton.setClickable(true);
        } else {
            // Tick once per second until the countdown runs out
            activity.delayHandler.postDelayed(this, 1000L);
            activity.getVerificationButton.setText(" " + activity.countdownSeconds + "s后重新获取");
            activity.countdownSeconds--;
        }

    }
}
