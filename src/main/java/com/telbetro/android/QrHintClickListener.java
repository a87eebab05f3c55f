/*
 * Click listener for QRCodeResultActivity that shows a fixed short toast, using the application
 * context instead of the activity.
 */
package com.telbetro.android;

import android.view.View;
import android.widget.Toast;

class QrHintClickListener implements View.OnClickListener {
    final QRCodeResultActivity activity;

    QrHintClickListener(QRCodeResultActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        // Showing this hint is the click's only effect.
        Toast.makeText(activity.getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
    }
}
