/*
 * Supplies the hosting activity's gridViews list to a ViewPager, one page per view, and uses each
 * view itself as its page key.
 */
package com.telbetro.android;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GridPagerAdapter extends PagerAdapter{
	final NewMainActivity activity;
	
	GridPagerAdapter(NewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view as its key, so an identity comparison is enough to
		// match a view to its page.
		return view == object;
	}

	@Override
	public int getCount() {
		return activity.gridViews.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.gridViews.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.gridViews.get(position));
		return activity.gridViews.get(position);
	}

}
