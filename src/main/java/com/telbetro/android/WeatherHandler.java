/*
 * Handles the weather load result on the main thread by closing the loading dialog in either case.
 * On -1 it shows a toast; on 17 it saves the fetched resultArray, shows the weather, and builds
 * the forecast pages.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

/**
 * 天气控件事件
 */
class WeatherHandler extends Handler {

    final WeatherActivity host;

    WeatherHandler(WeatherActivity host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -1:
                // 关闭进度条
                this.host.loadingDialog.dismiss();
                // 提示错误
                AppUtils.showToast(this.host, "", 2);
                break;
            // The activity's resultArray must be filled before 17 is sent, because it is saved
            // here.
            case 17:
                // 关闭进度条
                this.host.loadingDialog.dismiss();
                // 缓存天气数据
                this.host.saveWeatherData(this.host.resultArray);
                // 展示缓存天气
                this.host.showCachedWeather();
                // 创建天气页
                this.host.setupForecastPages();
                break;
        }
    }
}
