package com.telbetro.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The platform gesture detector (scroll, single tap, double tap...) that also reports the finger
 * lifting through onUp.
 */
public class CustomGestureDetector {

	/** The platform's gesture callbacks plus onUp. */
	public static class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {

		/** The last finger left the screen. */
		public boolean onUp(MotionEvent e) {
			return false;
		}
	}

	private final GestureDetector detector;
	private final SimpleGestureListener listener;

	public CustomGestureDetector(Context context, SimpleGestureListener listener) {
		this.listener = listener;
		detector = new GestureDetector(context, listener);
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = detector.onTouchEvent(event);
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			handled |= listener.onUp(event);
		}
		return handled;
	}
}
