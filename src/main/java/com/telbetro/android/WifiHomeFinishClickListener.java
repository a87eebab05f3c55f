/*
 * Click handler that closes WifiHomeActivity by calling finish; it does no other cleanup.
 */
package com.telbetro.android;

import android.view.View;

class WifiHomeFinishClickListener implements View.OnClickListener {

    final WifiHomeActivity activity;

    WifiHomeFinishClickListener(WifiHomeActivity wifiHomeActivity) {
        activity = wifiHomeActivity;
    }

    @Override
    public void onClick(View view) {

        activity.finish();

    }
}
