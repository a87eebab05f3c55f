/*
 * Translates the main looping pager's virtual page callbacks into real page indices for its
 * listener. When the pager rests on the first or last virtual slot, it repositions without
 * animation. If the adapter is null, scroll positions are forwarded unmapped.
 */
package com.telbetro.views;

import android.support.v4.view.ViewPager;

class MainLoopPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainLoopViewPager pager;
	private float lastOffset;
	/**
	 * Initialised to -1 so that the first onPageSelected is always passed on. Later calls are
	 * passed on only when the real page changes.
	 */
	private float lastSelectedPage;

	MainLoopPageChangeListener(MainLoopViewPager pager) {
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
			// Both this offset and the previous one must be zero. This means the pager has stopped
			// at virtual index 0 or getCount() - 1 before it is moved.
			if (positionOffset == 0 && lastOffset == 0
					&& (position == 0 || position == pager.adapter.getCount() - 1)) {
				pager.setCurrentItem(realPosition, false);
			}

			position = realPosition;
		}
		lastOffset = positionOffset;
		if (pager.listener != null) {
			if (pager.adapter == null || position != pager.adapter.getRealCount() - 1) {
				pager.listener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			} else {
				// The last real page is reported without fractional offsets. With 4 real pages,
				// position 3 at offset 0.6 reports page 0, and at 0.4 reports page 3.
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
			// On reaching the idle state at either end slot, the pager is moved to the real index
			// without smooth scrolling.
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
