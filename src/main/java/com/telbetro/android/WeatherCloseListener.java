/*
 * Closes the weather screen when its back button is clicked.
 */
package com.telbetro.android;

import android.view.View;

/**
 * 后退按钮事件
 */
class WeatherCloseListener implements View.OnClickListener {

    final WeatherActivity host;

    WeatherCloseListener(WeatherActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.finish();
    }
}
