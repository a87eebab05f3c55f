/*
 * Click listener that shows a progress dialog on StoreHomeActivity, sets ForumConfig.storeDistance
 * and sends message 501 through the static StoreHomeActivity.messageHandler.
 */
package com.telbetro.android;

import android.os.Message;
import android.view.View;

import com.zenvivel.common.DialogUtil;
import com.zenvivel.common.ForumConfig;

class StoreHomeRefreshListener implements View.OnClickListener {
    final StoreHomeActivity activity;

    StoreHomeRefreshListener(StoreHomeActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog = DialogUtil.showProgressDialog(activity, null,
                "数据加载中....", false, true);
        // Message.obtain takes a recycled Message from the global pool when one is free.
        Message msg = Message.obtain();
        // Assigned before the message is sent, so requests that pass ForumConfig.storeDistance see
        // this value.
        ForumConfig.storeDistance = "900000000000";
        msg.what = 501;
        StoreHomeActivity.messageHandler.sendMessage(msg);
    }
}
