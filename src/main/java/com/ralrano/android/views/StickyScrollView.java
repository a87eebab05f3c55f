package com.ralrano.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that can keep one child (currentlyStickingView) drawn at its top;
 * StickyRedrawRunnable repaints that area.
 */
public class StickyScrollView extends ScrollView {
	View currentlyStickingView;
	float stickyViewTopOffset;

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Left edge of the view in this scroll view's coordinates. */
	int getLeftForView(View view) {
		int left = view.getLeft();
		while (view.getParent() != this && view.getParent() instanceof View) {
			view = (View) view.getParent();
			left += view.getLeft();
		}
		return left;
	}

	int getTopForView(View view) {
		int top = view.getTop();
		while (view.getParent() != this && view.getParent() instanceof View) {
			view = (View) view.getParent();
			top += view.getTop();
		}
		return top;
	}

	int getRightForView(View view) {
		return getLeftForView(view) + view.getWidth();
	}
}
