/*
 * Countdown tick for ResetPasswordActivity's verification button, reposted on delayHandler every
 * 1000 ms. Each run with countdownSeconds of 1 or more shows the seconds left and decrements the
 * count. A run at 0 clears delayHandler and makes the button clickable again.
 */
package com.telbetro.android;

class ResetCountdownRunnable implements Runnable {
    final ResetPasswordActivity activity;

    ResetCountdownRunnable(ResetPasswordActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        if (activity.countdownSeconds < 1) {
            activity.delayHandler = null;
            activity.getVerificationButton.setText("重新获取");
            activity.getVerificationButton.setClickable(true);
        } else {
            activity.delayHandler.postDelayed(this, 1000L);
            activity.getVerificationButton.setText(activity.countdownSeconds + "s后重新获取");
            activity.countdownSeconds--;
        }

    }
}
