/*
 * A LinearLayout that reports each size change to one optional listener, after the normal size
 * handling runs.
 */
package com.zenvivel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {

	public interface OnResizeListener {
		void onResize(int w, int h, int oldw, int oldh);
	}

	private OnResizeListener listener;

	public void setOnResizeListener(OnResizeListener listener) {
		this.listener = listener;
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, size changes are handled as usual and are not reported.
		if (listener != null) {
			listener.onResize(w, h, oldw, oldh);
		}
	}
}
