/*
 * Wraps the looping pager's virtual positions so that its external listener only sees real page
 * indices. When the pager settles on the first or last virtual position, it jumps there without
 * animation.
 */
package com.telbetro.views;

import android.support.v4.view.ViewPager;

class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
	final LoopViewPager pager;
	private float lastOffset;
	/**
	 * Starts at -1 so the first selection always differs and is forwarded. Repeated selections of
	 * the same real page are dropped.
	 */
	private float lastSelectedPage;

	LoopPageChangeListener(LoopViewPager pager) {
		this.pager = pager;
		lastOffset = -1f;
		lastSelectedPage = -1f;
	}

	@Override
	public void onPageSelected(int position) {
		int realPosition = pager.adapter.toRealPosition(position);
		if (lastSelectedPage != realPosition) {
			lastSelectedPage = realPosition;
			if (pager.listener != null) {
				pager.listener.onPageSelected(realPosition);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (pager.adapter != null) {
			int realPosition = pager.adapter.toRealPosition(position);
			// A jump happens only after two consecutive callbacks report zero offset at virtual
			// position 0 or getCount() - 1. lastOffset holds the earlier of the two.
			if (positionOffset == 0 && lastOffset == 0
					&& (position == 0 || position == pager.adapter.getCount() - 1)) {
				pager.setCurrentItem(realPosition, false);
			}

			position = realPosition;
		}
		lastOffset = positionOffset;
		if (pager.listener != null) {
			if (position != pager.adapter.getRealCount() - 1) {
				pager.listener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			} else {
				// On the last real page the listener gets no partial offset. With 3 real pages,
				// position 2 at offset 0.7 is reported as (0, 0, 0), meaning the first page, and
				// at offset 0.3 as (2, 0, 0).
				if (positionOffset > .5) {
					pager.listener.onPageScrolled(0, 0, 0);
				} else {
					pager.listener.onPageScrolled(position, 0, 0);
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pager.adapter != null) {
			int position = pager.getCurrentItem();
			int realPosition = pager.adapter.toRealPosition(position);
			// When scrolling stops on either virtual end position, the pager is moved to the
			// mapped real index without smooth scrolling.
			if (state == ViewPager.SCROLL_STATE_IDLE
					&& (position == 0 || position == pager.adapter.getCount() - 1)) {
				pager.setCurrentItem(realPosition, false);
			}
		}
		if (pager.listener != null) {
			pager.listener.onPageScrollStateChanged(state);
		}
	}
}
