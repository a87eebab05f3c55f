package com.zenvivel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * List placed inside a scrolling page: there it shows all its rows (as ScrollOverListView does) until
 * the screen pins its height (heightFixed).
 */
public class ScrollChildListView extends ScrollOverListView {

	public interface ChildTouchListener {
		boolean onItemTouchDown(MotionEvent ev, int position);

		boolean onItemTouchUp(MotionEvent ev, int position);

		boolean onTouchDown(MotionEvent ev);

		boolean onItemLongPress(MotionEvent ev, int position);

		boolean onTouchUp(MotionEvent ev);
	}

	/** Set by the screen once it has pinned the list's height. */
	public boolean heightFixed;
	/** True while a page asked for by the list is on its way; the screens clear it. */
	public boolean loading;

	public ScrollChildListView(Context context) {
		super(context);
	}

	public ScrollChildListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
