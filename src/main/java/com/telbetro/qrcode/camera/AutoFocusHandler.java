/*
 * Forwards a camera auto-focus result to a Handler as a delayed message whose obj is the boxed
 * success flag. Sending clears the handler, so setHandler must be called again before each focus
 * request.
 */
package com.telbetro.qrcode.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * The auto-focus message sender.
 */
final class AutoFocusHandler implements Camera.AutoFocusCallback {

	private static final String logTag = AutoFocusHandler.class.getSimpleName();
	private Handler handler;
	private int messageWhat;

	void setHandler(Handler handler, int message) {
		this.handler = handler;
		this.messageWhat = message;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (handler != null) {
			Message msg = handler.obtainMessage(messageWhat, success);
			// Deliver the focus result once, after a delay.
			handler.sendMessageDelayed(msg, 1500L);
			// Cleared so that a repeated callback is only logged and never delivered twice.
			handler = null;
		} else {
			Log.d(logTag, "Got auto-focus callback, but no handler for it");
		}
	}
}
