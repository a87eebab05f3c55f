/*
 * Click listener that closes the message screen by finishing MyMessageActivity.
 */
package com.zenvivel.android;

import android.view.View;

class MyMessageBackClickListener implements View.OnClickListener {

	final MyMessageActivity activity;

	MyMessageBackClickListener(MyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
