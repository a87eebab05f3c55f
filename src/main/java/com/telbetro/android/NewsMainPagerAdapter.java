/*
 * Pages the activity's fragments list: the count and each item are read live from that list, and
 * each element is cast to a support Fragment.
 */
package com.telbetro.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class NewsMainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final NewsMainActivity mainActivity;

	NewsMainPagerAdapter(NewsMainActivity activity, FragmentManager fm) {
		super(fm);
		mainActivity = activity;
	}

	@Override
	public int getCount() {
		return mainActivity.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) mainActivity.fragments.get(position);
	}
}
