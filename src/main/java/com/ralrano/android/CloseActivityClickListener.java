/*
 * View click listener that finishes the MainActivity it was built with, closing that screen
 * whenever the bound view is tapped.
 */
package com.ralrano.android;

import android.view.View;

class CloseActivityClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    CloseActivityClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
