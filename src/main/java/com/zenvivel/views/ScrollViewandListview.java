/*
 * A vertical scroll view that lets mostly horizontal drags pass to its children instead of taking
 * them over. The gesture's movement is summed from the down event onward, and the intercept
 * decision is made again on every move. It also holds top and bottom positions, set through
 * checked setters, and a scroll-over listener.
 */
package com.zenvivel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewandListview extends ScrollView {
	
	private OnScrollOverListener scrollOverListener;
	
	/**
	 * Both positions start at zero in init, and the setters reject negative values, so they stay
	 * zero or above.
	 */
	private int topPosition;
	private int bottomPosition;
	private int rawY;
	private float totalDeltaX;
	private float totalDeltaY;
	private float lastX;
	private float lastY;
	
	public interface OnScrollOverListener {
		
	}

	public ScrollViewandListview(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		scrollOverListener = new NoOpScrollViewListener(this);
		init();
	}

	public ScrollViewandListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollOverListener = new NoOpScrollViewListener(this);
		init();
	}

	public ScrollViewandListview(Context context) {
		super(context);
		scrollOverListener = new NoOpScrollViewListener(this);
		init();
	}

	private void init() {
		topPosition = 0;
		bottomPosition = 0;
		
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		// The press's raw screen Y is kept apart from the view-relative coordinates used below.
		if(ev.getAction() == MotionEvent.ACTION_DOWN) {
			rawY = (int) ev.getRawY();
		}
		
		float currentX;
		float currentY;
		switch(ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			totalDeltaX = totalDeltaY = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = ev.getX();
			currentY = ev.getY();
			// Absolute steps are summed, so a drag of 5,2 then 3,4 gives totals of 8 and 6 and is
			// treated as horizontal.
			totalDeltaX += Math.abs(currentX - lastX);
			totalDeltaY += Math.abs(currentY - lastY);
			lastX = currentX;
			lastY = currentY;
			
			// Mostly horizontal drags are left to the children
			if(totalDeltaX > totalDeltaY) {
				return false;
			} else {
				return super.onInterceptTouchEvent(ev);
			}
			
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	public void setTopPosition(int topPosition) {
		if(topPosition < 0)
			throw new IllegalArgumentException("Top position must > 0");
		
		this.topPosition = topPosition;
	}
	
	public void setBottomPosition(int bottomPosition) {
		if(bottomPosition < 0)
			throw new IllegalArgumentException("Bottom position must > 0");
		
		this.bottomPosition = bottomPosition;
	}
	
	public void setOnScrollOverListener(OnScrollOverListener listener) {
		this.scrollOverListener = listener;
	}
	
}
