package com.zenvivel.android;

import static com.zenvivel.android.ForumScreenSupport.clickText;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.telbetro.android.R;
import com.zenvivel.frame.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stub.server.TestServer;

/** The forum's own splash, guide, side menu, top-right menu and upload test screen. */
@RunWith(RobolectricTestRunner.class)
public class ForumStartTest {

	@Before
	public void setUp() {
		ForumScreenSupport.login("", "");
	}

	private static String splashGoesTo() {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void splashShowsTheGuideOncePerVersionThenTheMainScreen() {
		assertEquals(GuideActivity.class.getName(), splashGoesTo());
		assertEquals(com.telbetro.android.MainActivity.class.getName(), splashGoesTo());
	}

	@Test
	public void splashWithoutNetworkOffersOnlyToLeave() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("没有可用网络!", shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog
				.getLatestDialog()).getMessage().toString());
		ForumScreenSupport.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void guideEndsOnItsThirdPage() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(guide.popupWindow.isShowing());
		ViewPager pager = guide.popupWindow.getContentView().findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		pager.findViewById(R.id.img3).performClick();
		assertFalse(guide.popupWindow.isShowing());
		assertTrue(guide.isFinishing());
		assertEquals(com.telbetro.android.MainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sideMenuBackgroundPickedFromTheGalleryIsSaved() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SideMenuActivity menu = Robolectric.buildActivity(SideMenuActivity.class).setup().get();
		menu.findViewById(R.id.main_bg).performClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
		Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, shadowOf(menu).getNextStartedActivity().getAction());

		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bg.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Uri picked = Uri.parse("content://gallery.test/images/7");
		shadowOf(menu.getContentResolver()).setCursor(picked, new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public int getColumnIndex(String column) {
				return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
			}

			@Override
			public String getString(int column) {
				return png.getPath();
			}

			@Override
			public void close() {
			}
		});
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
		File saved = new File(SideMenuActivity.screenshotDir, "myBg.png");
		assertTrue(saved.length() > 0);
		assertEquals(saved.getAbsolutePath(), FileUtils.readFile(menu, SideMenuActivity.imageKey));
		assertEquals(com.telbetro.android.MainActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void uploadPostsTheFileAsMultipartThroughTheProxySetting() throws Exception {
		// the screen's fixed file; the fixed address reaches the stand-in only through -Dhttp.proxyHost
		File file = new File("/sdcard/testimg.jpg");
		boolean madeDir = file.getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), "JPEG-BYTES".getBytes(StandardCharsets.US_ASCII));
			UploadfileActivity screen = Robolectric.buildActivity(UploadfileActivity.class).setup().get();
			screen.findViewById(R.id.upload_button).performClick();
			waitFor(() -> TestServer.file("/receive_file.php") != null
					&& new String(TestServer.file("/receive_file.php"), StandardCharsets.US_ASCII).contains("JPEG-BYTES"));
			String body = new String(TestServer.file("/receive_file.php"), StandardCharsets.US_ASCII);
			assertTrue(body.startsWith("--*****\r\nContent-Disposition: form-data; name=\"uploadedfile\";"
					+ "filename=\"/sdcard/testimg.jpg\""));
			assertTrue(body.endsWith("JPEG-BYTES\r\n--*****--\r\n"));
		} finally {
			file.delete();
			if (madeDir) {
				file.getParentFile().delete();
			}
		}
	}

	@Test
	public void topRightMenuClosesOnATapOutside() {
		MainTopRightDialog menu = Robolectric.buildActivity(MainTopRightDialog.class).setup().get();
		menu.findViewById(R.id.more_dialog).performClick();
		assertEquals("提示：点击窗口外部关闭窗口！", ForumScreenSupport.toast());
		assertFalse(menu.isFinishing());
		menu.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(menu.isFinishing());
	}
}
