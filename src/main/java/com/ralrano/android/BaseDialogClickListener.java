/*
 * Dialog button listener that keeps a reference to a BaseActivity and does nothing when any dialog
 * button is pressed.
 */
package com.ralrano.android;

import android.content.DialogInterface;

class BaseDialogClickListener implements
        android.content.DialogInterface.OnClickListener {
    final BaseActivity activity;

    BaseDialogClickListener(BaseActivity baseactivity1) {
        activity = baseactivity1;
    }

    public void onClick(DialogInterface dialog, int i) {
    }
}
