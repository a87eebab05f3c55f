package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;
import com.zenvivel.model.NewsItem;

/**
 * 加载更多结果处理
 */
class WeatherListHandler extends Handler {

    final BBSHomeRefreshListener host;

    WeatherListHandler(BBSHomeRefreshListener host) {
        this.host = host;
    }

    public void handleMessage(Message message) {
        if (!"".equals(message.obj.toString())) {
            for (int i = 0; i < this.host.activity.fetched.size(); i++) {
                this.host.activity.items.add((NewsItem)this.host.activity.fetched.get(i));
            }
            this.host.activity.adapter.notifyDataSetChanged();
            if (this.host.activity.pageIndex <= this.host.activity.totalPages)
                this.host.activity.pullDownView.setNoMoreData(true);
            else
                this.host.activity.pullDownView.setNoMoreData(false);
            return;
        }
        if (this.host.activity.fetched == null){
            AppUtils.showToast(this.host.activity, "", 1);
            this.host.activity.adapter.notifyDataSetChanged();
            if (this.host.activity.pageIndex <= this.host.activity.totalPages)
                this.host.activity.pullDownView.setNoMoreData(true);
            else
                this.host.activity.pullDownView.setNoMoreData(false);
        }else {
            this.host.activity.adapter.notifyDataSetChanged();
            this.host.activity.pullDownView.setNoMoreData(true);
        }
    }
}
