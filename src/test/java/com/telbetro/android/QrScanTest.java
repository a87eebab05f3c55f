package com.telbetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telbetro.qrcode.camera.CameraManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/** The scan screen reading a code from a camera frame, and the screen acting on the scanned text. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
	private static final String TEXT = "http://www.portal.example/app/wifi/";

	/** A preview frame (NV21: luminance plane, then colour) showing the code in its middle. */
	private static byte[] frameWith(String text, int width, int height) throws Exception {
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, 0, width * height, (byte) 0xFF);
		int left = (width - code.getWidth()) / 2, top = (height - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					frame[(top + y) * width + left + x] = 0;
				}
			}
		}
		return frame;
	}

	@Test
	public void aFrameWithACodeIsDecodedAndReturnedToTheCaller() throws Exception {
		// the phone is on silent: no beep, only the vibration
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		MipcaActivityCapture scan = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
		SurfaceView preview = scan.findViewById(R.id.preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// the camera the scan screen opened hands it a frame
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		ShadowCamera shadowCamera = Shadow.extract(camera);
		assertTrue(shadowCamera.isPreviewing());
		shadowCamera.invokePreviewCallback(frameWith(TEXT, size.width, size.height));
		long end = System.currentTimeMillis() + 10000;
		while (!scan.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(scan.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		assertEquals(TEXT, shadowOf(scan).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void aTouchOutsideTheResultPanelClosesIt() {
		QRCodeResultActivity result = Robolectric.buildActivity(QRCodeResultActivity.class,
				new Intent().putExtra("resultString", TEXT)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		result.findViewById(R.id.exit_layout).performClick(); // on the panel: only the hint
		assertEquals("提示：点击窗口外部关闭窗口！", ShadowToast.getTextOfLatestToast());
		assertFalse(result.isFinishing());
		int bottom = result.getWindow().getDecorView().getHeight() - 5; // left of and below the panel
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			result.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, bottom, 0));
		}
		assertTrue(result.isFinishing());
	}

	@Test
	public void anAddressIsOpenedAndOtherTextCopied() {
		QRCodeResultActivity url = Robolectric.buildActivity(QRCodeResultActivity.class,
				new Intent().putExtra("resultString", TEXT)).setup().get();
		Button visit = url.findViewById(R.id.btnAction);
		assertEquals("访问", visit.getText().toString());
		visit.performClick();
		Intent view = shadowOf(url).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(TEXT, view.getDataString());
		assertTrue(url.isFinishing());

		QRCodeResultActivity text = Robolectric.buildActivity(QRCodeResultActivity.class,
				new Intent().putExtra("resultString", "WIFI:XY-FREE")).setup().get();
		Button copy = text.findViewById(R.id.btnAction);
		assertEquals("复制", copy.getText().toString());
		copy.performClick();
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("WIFI:XY-FREE", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertTrue(text.isFinishing());
	}
}
