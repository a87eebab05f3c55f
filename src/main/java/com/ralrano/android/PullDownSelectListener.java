/*
 * Forwards the key chosen in CategoryView to the activity's applyFilter, paired with the
 * activity's categoryParam.
 */
package com.ralrano.android;

import com.ralrano.android.views.CategoryView;

class PullDownSelectListener implements CategoryView.CategorySelectListener {
	final PullDownActivity activity;
	PullDownSelectListener(PullDownActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSelect(String name, String key) {
		activity.applyFilter(activity.categoryParam, key);
	}

}
