/*
 * Retry handler for MainActivity that puts up a progress dialog and then calls loadData to fetch
 * the screen's data again.
 */
package com.ralrano.android;

import android.view.View;

import com.ralrano.android.util.CommonUtils;

class ReloadClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    ReloadClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onClick(View view) {
        activity.progressDialog = CommonUtils.showProgressDialog(activity,
                null, "", false, true);
        activity.loadData();
    }
}
