/*
 * Reloads the list from the first page on click, showing a loading dialog on the parent activity
 * while initList runs.
 */
package com.telbetro.android;

import android.view.View;

import com.zenvivel.common.DialogUtil;

class RefreshClickListener implements View.OnClickListener {

    final FactAllListActivity activity;

    RefreshClickListener(FactAllListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.progressDialog = DialogUtil.showProgressDialog(
                activity.getParent(), null, "数据加载中....", false, true);
        activity.initList();
    }
}
