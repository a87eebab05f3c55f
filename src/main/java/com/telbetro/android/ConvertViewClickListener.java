/*
 * Click listener that logs a fixed tag and text through DialogUtil and then finishes the activity
 * reached through the adapter it was built with.
 */
package com.telbetro.android;

import android.view.View;

import com.zenvivel.common.DialogUtil;

class ConvertViewClickListener implements View.OnClickListener {
    final SelectTelActivity.TelNumberAdapter adapter;

    ConvertViewClickListener(SelectTelActivity.TelNumberAdapter owner) {
        adapter = owner;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.logMessage("convertView", "convertView");
        adapter.activity.finish();
    }
}
