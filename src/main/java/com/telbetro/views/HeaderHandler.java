/*
 * Handler that reapplies the PullDownView's stored headerViewHeight when it receives message code
 * 1.
 */
package com.telbetro.views;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.views.PullDownView;

class HeaderHandler extends Handler {
	final PullDownView pullDownView;

	HeaderHandler(PullDownView pullDownView) {
		this.pullDownView = pullDownView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 1 is the only code handled here; any other message is ignored.
		case 1:
			// 设置头部高度
			pullDownView.setHeaderHeight(pullDownView.headerViewHeight);
			break;
		}
	}
}
