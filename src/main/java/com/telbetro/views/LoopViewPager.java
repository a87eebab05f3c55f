package com.telbetro.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A ViewPager that loops: its adapter is wrapped in a LoopPagerAdapter (a copy of the last page
 * before the first and of the first after the last), and LoopPageChangeListener jumps from a copy
 * to its real page. Positions given to and reported by the listeners are real positions;
 * getCurrentItem() is the virtual one. A single tap reports the current real page to the
 * single-touch listener.
 */
public class LoopViewPager extends ViewPager {

	/** Single tap on a page: the real position of the page tapped. */
	public interface OnPageChangeListener {
		void onPageSelected(int position);
	}

	LoopPagerAdapter adapter;
	ViewPager.OnPageChangeListener listener;
	private OnPageChangeListener singleTouchListener;
	private final GestureDetector tapDetector;

	public LoopViewPager(Context context) {
		this(context, null);
	}

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnPageChangeListener(new LoopPageChangeListener(this));
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (singleTouchListener != null && adapter != null) {
					singleTouchListener.onPageSelected(adapter.toRealPosition(getCurrentItem()));
				}
				return false;
			}
		});
	}

	@Override
	public void setAdapter(PagerAdapter a) {
		adapter = new LoopPagerAdapter(a);
		super.setAdapter(adapter);
		setCurrentItem(0, false);
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
		listener = l;
	}

	public void setOnSingleTouchListener(OnPageChangeListener l) {
		singleTouchListener = l;
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(adapter == null ? item : adapter.toVirtualPosition(item));
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(adapter == null ? item : adapter.toVirtualPosition(item), smoothScroll);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		tapDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
