/*
 * Back button listener for the points plan screen; clicking it finishes the owning activity and
 * returns to the previous screen.
 */
package com.telbetro.android;

import android.view.View;

class PlanBackClickListener implements View.OnClickListener {

    final WxxyMyHomePlanActivity activity;

    PlanBackClickListener(WxxyMyHomePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
