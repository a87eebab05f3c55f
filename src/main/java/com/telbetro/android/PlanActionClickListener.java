/*
 * Click listener for the points plan screen that reloads its data by calling loadData on the
 * owning activity.
 */
package com.telbetro.android;

import android.view.View;

class PlanActionClickListener implements View.OnClickListener {

    final WxxyMyHomePlanActivity activity;

    PlanActionClickListener(WxxyMyHomePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadData();
    }
}
