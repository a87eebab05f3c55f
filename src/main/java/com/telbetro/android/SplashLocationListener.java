/*
 * Location callback used during the splash. It copies a fix into the static LocationUtil
 * coordinates only while either of them is still 0, so later fixes do not overwrite the first one
 * stored.
 */
package com.telbetro.android;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class SplashLocationListener implements BDLocationListener {
    final WelcomActivity activity;

    SplashLocationListener(WelcomActivity a) {
        activity = a;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (null != location && (LocationUtil.latitude == 0 || LocationUtil.longitude == 0)) {
            LocationUtil.latitude = location.getLatitude();
            LocationUtil.longitude = location.getLongitude();
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {

    }
}
