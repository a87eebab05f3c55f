/*
 * Finishes MyHomeFactActivity when the view it is set on is clicked.
 */
package com.telbetro.android;

import android.view.View;

class MyHomeFactFinishListener implements View.OnClickListener {
     
    final MyHomeFactActivity activity;

    MyHomeFactFinishListener(MyHomeFactActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
