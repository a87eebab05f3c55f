package com.telbetro.qrcode.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * Hands one preview frame to the handler armed by setHandler, with the preview size.
 */
final class PreviewCallback implements Camera.PreviewCallback {
	private Point resolution;
	private Handler handler;
	private int messageWhat;

	void setResolution(Point resolution) {
		this.resolution = resolution;
	}

	void setHandler(Handler handler, int what) {
		this.handler = handler;
		this.messageWhat = what;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (handler != null) {
			handler.obtainMessage(messageWhat, resolution.x, resolution.y, data).sendToTarget();
			handler = null;
		}
	}
}
