/*
 * Periodically redraws the strip covered by a StickyScrollView's sticking view, polling its
 * currentlyStickingView field every 16 ms on the view's message queue.
 */
package com.ralrano.android.views;

class StickyRedrawRunnable implements Runnable {
    final StickyScrollView view;

    StickyRedrawRunnable(StickyScrollView stickyScrollView) {
        view = stickyScrollView;
    }

    // Invalidates the area of the sticking view and reschedules itself about once per frame
    @Override
    public void run() {
        if (view.currentlyStickingView != null) {
            int mTranslatedLeft = view.getLeftForView(view.currentlyStickingView);
            int mTranslatedTop = view.getTopForView(view.currentlyStickingView);
            int mRight = view.getRightForView(view.currentlyStickingView);
            // The bottom edge is scrollY plus the sticking view's height plus stickyViewTopOffset;
            // for example, 200 + 48 + 0 gives 248.
            int mBottom = (int) (view.getScrollY()
                    + (view.currentlyStickingView.getHeight() + view.stickyViewTopOffset));

            view.invalidate(mTranslatedLeft, mTranslatedTop, mRight, mBottom);
        }
        // Posted even when nothing is sticking, so the polling loop keeps running.
        view.postDelayed(this, 16);
    }
}
