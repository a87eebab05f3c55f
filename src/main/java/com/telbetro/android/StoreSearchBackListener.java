/*
 * Closes the store search screen when the back control is clicked.
 */
package com.telbetro.android;

import android.view.View;

/**
 * 后退
 */
class StoreSearchBackListener implements View.OnClickListener {

    final StoreSearchActivity host;

    StoreSearchBackListener(StoreSearchActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.finish();
    }
}
