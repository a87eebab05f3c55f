/*
 * Scrolls the selected-image strip to its right end. The offset is content width minus visible
 * width, so 600 - 480 gives 120; when the strip fits, the offset is 0 or less and nothing scrolls.
 */
package com.zenvivel.android;

class ScrollToEndRunnable implements Runnable {

	final AlbumSelectListener listener;

	ScrollToEndRunnable(AlbumSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		int offset = listener.activity.selectedImageLayout
				.getMeasuredWidth()
				- listener.activity.scrollView.getWidth();
		if (offset > 0) {
			listener.activity.scrollView.smoothScrollTo(offset, 0);
		}
	}
}
