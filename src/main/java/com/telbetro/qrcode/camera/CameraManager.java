package com.telbetro.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Holds the camera of the scan screen: opens it on a preview surface, hands single preview frames
 * and auto-focus results to handlers, and knows the square on screen in which codes are read.
 */
public final class CameraManager {
	private static CameraManager cameraManager;

	private final Context context;
	private final PreviewCallback previewCallback = new PreviewCallback();
	private final AutoFocusHandler autoFocusHandler = new AutoFocusHandler();
	private Camera camera;
	private Point screenResolution;
	private Point cameraResolution;
	private Rect framingRect;
	private boolean previewing;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	/** Opens the camera and shows its preview on the holder's surface. */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			Camera.Size size = camera.getParameters().getPreviewSize();
			cameraResolution = new Point(size.width, size.height);
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
			previewCallback.setResolution(cameraResolution);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			autoFocusHandler.setHandler(null, 0);
			previewing = false;
		}
	}

	/** The next preview frame goes to handler as message what (arg1, arg2 = width, height; obj = data). */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, what);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/** The result of the next auto-focus goes to handler as message what. */
	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusHandler.setHandler(handler, what);
			camera.autoFocus(autoFocusHandler);
		}
	}

	/** The square in the middle of the screen, three quarters of its shorter side, where codes are read. */
	public Rect getFramingRect() {
		if (framingRect == null) {
			if (screenResolution == null) {
				return null;
			}
			int side = Math.min(screenResolution.x, screenResolution.y) * 3 / 4;
			int left = (screenResolution.x - side) / 2;
			int top = (screenResolution.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/**
	 * The framing square in the coordinates of the preview frames: a square in their middle, the same
	 * part of the frame's shorter side as the framing square is of the screen's.
	 */
	private Rect getFramingRectInPreview() {
		int side = getFramingRect().width() * Math.min(cameraResolution.x, cameraResolution.y)
				/ Math.min(screenResolution.x, screenResolution.y);
		int left = (cameraResolution.x - side) / 2;
		int top = (cameraResolution.y - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	/** The part of a preview frame (luminance plane first, as in YUV frames) inside the framing square. */
	public CroppedLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		return new CroppedLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
	}
}
