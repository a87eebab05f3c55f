package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

import com.zenvivel.model.NewsItem;

class BbsRefreshHandler extends Handler {
    final BBSHomeRefreshListener owner;

    BbsRefreshHandler(BBSHomeRefreshListener listener) {
        owner = listener;
    }

    /**
     * msg.obj must not be null: toString is called on it before the "emp" check.
     */
    @Override
    public void handleMessage(Message msg) {
        // "emp" marks a failed request
        if (!"emp".equals(msg.obj.toString())) {
            owner.activity.startPage = 1;
            owner.activity.goodList = (ArrayList<NewsItem>) msg.obj;
            owner.activity.goodListAdapter.notifyDataSetChanged();
            owner.activity.pullDownView.notifyDidRefresh(true);
        } else {
            AppUtils.showToast(owner.activity, "通信失败,请检查网络!", 1);
            owner.activity.pullDownView.notifyDidRefresh(true);
        }

        // Loading stops when loadCount is not above startPage; after a success startPage is 1, so
        // only loadCount 2 or more leaves pages to load.
        if (owner.activity.loadCount <= owner.activity.startPage) {
            owner.activity.pullDownView.setNoMoreData(true);
        } else {
            owner.activity.pullDownView.setNoMoreData(false);
        }

    }
}
