/*
 * Click handler for a deal-list row whose onClick takes no action.
 */
package com.ralrano.android;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final OrderListActivity.DealListTask adapter;
	 NoOpClickListener(OrderListActivity.DealListTask adapter){
		this.adapter=adapter;
	}
	@Override
	public void onClick(View v) {
		
	}

}
