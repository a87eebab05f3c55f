/*
 * Dialog button listener that cancels the dialog whichever button was pressed, so any cancel
 * listener set on that dialog also runs.
 */
package com.telbetro.android;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final WxxyZdtLoginActivity activity;

    DialogCancelListener(WxxyZdtLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
