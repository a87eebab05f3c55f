/*
 * Click listener that finishes MyAccountActivity, returning to whatever screen lies beneath it in
 * the back stack.
 */
package com.ralrano.android;

import android.view.View;

class MyAccountCloseListener implements android.view.View.OnClickListener {
    final MyAccountActivity activity;

    MyAccountCloseListener(MyAccountActivity myaccountactivity) {
        activity = myaccountactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
