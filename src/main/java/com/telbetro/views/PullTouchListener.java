/*
 * Turns touches on the ScrollView into header and footer pulls for PullRefreshView. It writes the
 * owner's touch start, pulling flags, cached heights and state, and calls the owner's move, start
 * and padding methods. A move consumes the event only while a header or footer is being dragged,
 * so ordinary scrolling still reaches the ScrollView.
 */
package com.telbetro.views;

import android.view.MotionEvent;
import android.view.View;

class PullTouchListener implements View.OnTouchListener {
    final PullRefreshView owner;

    PullTouchListener(PullRefreshView p) {
        owner = p;
    }

    // 状态：0 空闲，1 刷新中，2 载入中，3 下拉中，4 上拉中，5 松手刷新（头部），6 松手载入（底部）
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = false;

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            owner.touchStartY = (int) event.getRawY();
            break;
        case MotionEvent.ACTION_UP:
            owner.pullingUp = false;
            owner.pullingDown = false;
            // A finished header pull refreshes only when the header was pulled fully into view
            // (padding top at least 0); otherwise it snaps closed and returns to idle. The footer
            // follows the same rule using its bottom padding.
            if (owner.state == 3 || owner.state == 5) {
                if (owner.getHeaderPaddingTop() >= 0) {
                    owner.startRefresh(false);
                } else {
                    owner.setHeaderPadding(-1 * owner.headHeight);
                    owner.state = 0;
                }

            } else if (owner.state == 4 || owner.state == 6) {
                if (owner.getFooterPaddingBottom() >= 0) {
                    owner.startLoad();
                } else {
                    owner.setFooterPadding(-1 * owner.footerHeight);
                    owner.state = 0;
                }

            }
            break;
        case MotionEvent.ACTION_MOVE:
            owner.onMove();
            // While refreshing (1) or loading (2), every move is ignored until resetHeader or
            // resetFooter sets the state back to idle.
            if (owner.state == 1 || owner.state == 2)
                break;

            // The viewport height is cached on the first move; the content height is read again on
            // every move because the header and footer padding changes it.
            if (owner.viewportHeight == 0) {
                owner.viewportHeight = owner.scrollView.getHeight();
                owner.contentHeight = owner.contentLayout.getHeight();

            }
            owner.contentHeight = owner.contentLayout.getHeight();
            int viewPortTop = owner.scrollView.getScrollY();

            int currentY = (int) event.getRawY();
            // Reaching the bottom or top starts a pull and rebases touchStartY to the current Y,
            // so the drag is measured from the edge rather than from the original touch down. When
            // both edge tests hold at once, the bottom one is taken first.
            if (!owner.pullingUp && viewPortTop >= owner.contentHeight - owner.viewportHeight) {
                owner.pullingUp = true;
                owner.touchStartY = currentY;
            } else if (!owner.pullingDown && viewPortTop <= 0) {
                owner.pullingDown = true;
                owner.touchStartY = currentY;
            } else if (!owner.pullingDown && !owner.pullingUp) {
                break;
            }
            int yMove = (currentY - owner.touchStartY);
            // A dead zone of 6 pixels each way ignores jitter, so a 5 px move changes nothing.
            if (yMove <= 6 && yMove >= -6)
                break;
            // A downward move, for example from 500 to 620 giving yMove 120, grows the header; an
            // upward move passes its positive distance to moveFooter. Returning true stops the
            // ScrollView from scrolling at the same time.
            if (yMove > 0 && owner.pullingDown
                    && (owner.state == 0 || owner.state == 3 || owner.state == 5)) {
                owner.moveHeader(yMove);
                ret = true;
            } else if (yMove < 0 && owner.pullingUp
                    && (owner.state == 0 || owner.state == 4 || owner.state == 6)) {
                owner.moveFooter((-1) * yMove);
                ret = true;
            }
            break;
        }
        return ret;
    }
}
