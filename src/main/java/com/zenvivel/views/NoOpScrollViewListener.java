package com.zenvivel.views;

/**
 * Default listener of ScrollViewandListview until a screen sets its own.
 */
class NoOpScrollViewListener implements ScrollViewandListview.OnScrollOverListener {

	final ScrollViewandListview view;

	NoOpScrollViewListener(ScrollViewandListview view) {
		this.view = view;
	}
}
