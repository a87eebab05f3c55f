/*
 * Handles the server's answer to removing one thread row. -1 toasts a network failure, 24 toasts
 * the result message only, and 19 toasts it, drops the item at the stored position from threads
 * and redraws.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

class RemoveItemHandler extends Handler {
	final ThreadLongClickListener owner;
	
	private final int position;

	RemoveItemHandler(ThreadLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			AppUtils.showToast(owner.parent.activity,
					"通信失败,请检查网络!", 1);
			break;
		case 19:
			AppUtils.showToast(owner.parent.activity,
					owner.parent.activity.result.getMessage(), 2);
			// position was fixed when this handler was made, so threads must not have shifted
			// since then or a different row is removed.
			owner.parent.activity.threads.remove(position);
			owner.parent.activity.adapter.notifyDataSetChanged();
			break;
		case 24:
			AppUtils.showToast(owner.parent.activity,
					owner.parent.activity.result.getMessage(), 2);
			break;
		}
	}
}
