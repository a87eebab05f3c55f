/*
 * Refresh button for WifiHomeActivity; unlike a pull on the list, this path shows a loading dialog
 * first.
 */
package com.telbetro.android;

import android.view.View;

import com.zenvivel.common.DialogUtil;

class WifiHomeRefreshClickListener implements View.OnClickListener {

    final WifiHomeActivity activity;

    WifiHomeRefreshClickListener(WifiHomeActivity wifiHomeActivity) {
        activity = wifiHomeActivity;
    }

    @Override
    public void onClick(View view) {

        // Shows a loading dialog, kept in progressDialog, then calls initList.
        activity.progressDialog = DialogUtil.showProgressDialog(activity, null, "数据加载中....", false, true);
        activity.initList();

    }
}
