/*
 * A scroll view that compares how far a gesture has moved sideways and how far vertically since it
 * began. On each move, it hands the event to the standard scroll logic only while vertical
 * movement is at least as large.
 */
package com.zenvivel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

	private float totalDeltaX;
	private float totalDeltaY;
	private float lastX;
	private float lastY;
	
	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		float currentX;
		float currentY;
		switch(ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Totals reset on each press, so one gesture's drift does not carry into the next.
			totalDeltaX = totalDeltaY = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = ev.getX();
			currentY = ev.getY();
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

}
