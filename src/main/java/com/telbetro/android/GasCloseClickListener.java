/*
 * Close-button handler that finishes WebGasActivity at once, without stepping back through the
 * WebView history.
 */
package com.telbetro.android;

import android.view.View;

class GasCloseClickListener implements View.OnClickListener {

    final WebGasActivity activity;

    GasCloseClickListener(WebGasActivity webGasActivity) {
        activity = webGasActivity;
    }

    public void onClick(View view) {
            activity.finish();
    }
}
