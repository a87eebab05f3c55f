package com.telbetro.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The looping pager under the name MainLoopPageChangeListener uses.
 */
public class MainLoopViewPager extends LoopViewPager {

	public MainLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
