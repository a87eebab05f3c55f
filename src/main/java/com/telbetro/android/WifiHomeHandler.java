/*
 * UI handler that ends the pull-view animations of WifiHomeActivity. Message 0 resets the header
 * after a first-page refresh, message 1 resets the footer after a page load, and other codes are
 * ignored.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

class WifiHomeHandler extends Handler {

    final WifiHomeActivity activity;

    WifiHomeHandler(WifiHomeActivity wifiHomeActivity) {
        activity = wifiHomeActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0: //首页更新完成
                activity.scrollHelper.resetHeader();
                break;
            case 1:// 分页更新完毕
                activity.scrollHelper.resetFooter();
                break;
            default:
                break;
        }
    }
}
