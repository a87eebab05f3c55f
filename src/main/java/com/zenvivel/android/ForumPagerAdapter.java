/*
 * Pager adapter whose pages are the Views in ForumPostActivity.pageViews. instantiateItem adds the
 * View at an index to the ViewPager and hands that same View back as the page key, destroyItem
 * removes it again, and isViewFromObject compares by identity.
 */
package com.zenvivel.android;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Each entry in owner.pageViews is a View, and that same View is the page key.
 */
class ForumPagerAdapter extends PagerAdapter {

    final ForumPostActivity owner;

    ForumPagerAdapter(ForumPostActivity paramForumPostActivity) {
        this.owner = paramForumPostActivity;
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        return paramView == paramObject;
    }

    @Override
    public int getCount() {
        // The count is read live from pageViews, so after pages are added or removed the pager
        // only sees the change through notifyDataSetChanged on this adapter.
        return owner.pageViews.size();
    }

    @Override
    public void destroyItem(View paramView, int paramInt, Object paramObject) {
        ((ViewPager) paramView).removeView((View) owner.pageViews.get(paramInt));
    }

    @Override
    public Object instantiateItem(View paramView, int paramInt) {
        ((ViewPager) paramView).addView((View) owner.pageViews.get(paramInt));
        return owner.pageViews.get(paramInt);
    }
}
