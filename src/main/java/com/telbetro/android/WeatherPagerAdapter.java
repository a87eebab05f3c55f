/*
 * Serves the weather activity's prebuilt grid views as ViewPager pages, adding a page's view when
 * it is instantiated and removing it when destroyed.
 */
package com.telbetro.android;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 视图导航适配器，不作任何的缓存处理
 */
class WeatherPagerAdapter extends PagerAdapter {

    final  WeatherActivity host;

    WeatherPagerAdapter(WeatherActivity host) {
        this.host = host;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        // The page count follows gridViews, so that list must be filled before the pager uses this
        // adapter.
        return this.host.gridViews.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.host.gridViews.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(this.host.gridViews.get(position));
        // Returns the view itself as the key, matching isViewFromObject.
        return this.host.gridViews.get(position);
    }
}
