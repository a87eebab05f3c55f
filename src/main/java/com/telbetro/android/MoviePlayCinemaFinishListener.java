/*
 * Closes MoviePlayCinemaActivity by calling finish on the held activity when the view it is set on
 * is clicked.
 */
package com.telbetro.android;

import android.view.View;

class MoviePlayCinemaFinishListener implements View.OnClickListener {
     
    final MoviePlayCinemaActivity activity;

    MoviePlayCinemaFinishListener(MoviePlayCinemaActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		 activity.finish();
	}
}
