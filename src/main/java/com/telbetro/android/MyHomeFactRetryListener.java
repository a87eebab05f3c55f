/*
 * Click handler, set on the empty image, that calls initList on the activity reached through the
 * handler.
 */
package com.telbetro.android;

import android.view.View;

class MyHomeFactRetryListener implements View.OnClickListener {
     
    final MyHomeFactHandler handler;

    MyHomeFactRetryListener(MyHomeFactHandler h) {
        super();
        this.handler = h;
    }

	@Override
	public void onClick(View v) {
		handler.activity.initList();
	}
}
