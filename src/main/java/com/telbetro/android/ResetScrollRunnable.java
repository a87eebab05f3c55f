/*
 * Clears NewspostImageActivity1's isScaling flag, reached through the scale listener, so
 * ImageTouchListener again passes touches to the gesture detector.
 */
package com.telbetro.android;

class ResetScrollRunnable implements Runnable {
    final NewspostImageActivity1.ScaleListener owner;

    ResetScrollRunnable(NewspostImageActivity1.ScaleListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.activity.isScaling = false;
    }
}
