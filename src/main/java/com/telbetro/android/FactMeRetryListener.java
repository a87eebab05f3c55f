/*
 * Retries the initial list load through the owning handler's activity when the no-data image is
 * tapped.
 */
package com.telbetro.android;

import android.view.View;

class FactMeRetryListener implements View.OnClickListener {
    final FactMeMessageHandler owner;
	
	FactMeRetryListener(FactMeMessageHandler owner){
	  this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.initList();
	}

}
