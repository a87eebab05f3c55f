package com.telbetro.android;

import android.view.View;

class WifiHomeRetryClickListener implements View.OnClickListener {

    final WifiHomeActivity activity;

    WifiHomeRetryClickListener(WifiHomeActivity wifiHomeActivity){
        activity=wifiHomeActivity;
    }

    @Override
    public void onClick(View view) {
        // Retry restarts from requestLocation, not just the list request.
        activity.requestLocation();
    }
}
