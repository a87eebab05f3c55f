package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

class StoreHomeListHandler extends Handler {
    final BBSHomeRefreshListener owner;

    StoreHomeListHandler(BBSHomeRefreshListener listener) {
        owner = listener;
    }

    /**
     * msg.obj must not be null: toString is called on it before the "emp" check.
     */
    @Override
    public void handleMessage(Message msg) {
        // "emp" marks a failed request
        if (!"emp".equals(msg.obj.toString())) {
            owner.activity.latitude = 1;
            owner.activity.tabViews = (ArrayList) msg.obj;
            owner.activity.adapter.notifyDataSetChanged();
            owner.activity.pendingList.notifyDidRefresh(true);
        } else {
            AppUtils.showToast(owner.activity, "通信失败,请检查网络!", 1);
            owner.activity.pendingList.notifyDidRefresh(true);
        }

        // Loading stops when longitude is not above latitude; after a success latitude is 1, so
        // only longitude 2 or more leaves pages to load.
        if (owner.activity.longitude <= owner.activity.latitude) {
            owner.activity.pendingList.setNoMoreData(true);
        } else {
            owner.activity.pendingList.setNoMoreData(false);
        }

    }
}
