/*
 * Turns each layout resize into message 1 for the activity's scrollHandler, with arg1 telling
 * whether the keyboard came up.
 */
package com.telbetro.android;

import android.os.Message;

import com.zenvivel.views.ResizeLayout;

class KeyboardStateListener implements ResizeLayout.OnResizeListener {

    final BaoliaoActivity activity;

    KeyboardStateListener(BaoliaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        // 1: keyboard hidden, 2: keyboard shown (layout got shorter)
        int change = 1;
        // Only a drop in height counts as shown; equal or taller heights send 1. For example,
        // going from 800 to 500 sends 2.
        if (h < oldh) {
            change = 2;
        }
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = change;
        activity.scrollHandler.sendMessage(msg);
    }

}
