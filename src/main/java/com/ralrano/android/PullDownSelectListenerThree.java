/*
 * Forwards the key chosen in SortMenuView to the activity's applyFilter, paired with the
 * activity's sortParam.
 */
package com.ralrano.android;

import com.ralrano.android.views.SortMenuView;

class PullDownSelectListenerThree implements SortMenuView.SortMenuSelectListener {
	final PullDownActivity activity;
	PullDownSelectListenerThree(PullDownActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSelect(String name, String key) {
		activity.applyFilter(activity.sortParam, key);
	}
	
}
