package com.telbetro.android;

import android.view.View;

class StoreHomeBackListener implements View.OnClickListener {
    final StoreHomeActivity activity;

    StoreHomeBackListener(StoreHomeActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        // Finishing is the click's only effect; nothing is saved beforehand.
        activity.finish();
    }
}
