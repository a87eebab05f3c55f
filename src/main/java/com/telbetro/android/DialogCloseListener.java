/*
 * Click listener that logs a fixed tag through DialogUtil and then finishes the SelectTelActivity
 * it was constructed with.
 */
package com.telbetro.android;

import android.view.View;

import com.zenvivel.common.DialogUtil;

class DialogCloseListener implements View.OnClickListener {
    final SelectTelActivity activity;

    DialogCloseListener(SelectTelActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.logMessage("dialog_layout", "dialog_layout");
        activity.finish();
    }
}
