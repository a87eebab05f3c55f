/*
 * Forwards the key chosen in AreaView to the activity's applyFilter, paired with the activity's
 * areaParam.
 */
package com.ralrano.android;

import com.ralrano.android.views.AreaView;

class PullDownSelectListenerTwo implements AreaView.AreaSelectListener {
	final  PullDownActivity activity;
	PullDownSelectListenerTwo(PullDownActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSelect(String name, String key) {
		activity.applyFilter(activity.areaParam, key);
	}

}
