package com.zenvivel.android;

import static com.zenvivel.android.ForumTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.telbetro.android.R;
import com.zenvivel.common.ForumConfig;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The full-screen image pager (store and hotspot pictures) and the single web image screen. */
@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {

	@Test
	public void thePagerSwipesBetweenImagesAndSavesTheShownOne() {
		login(null, null);
		ArrayList<String> urls = new ArrayList<String>(Arrays.asList("http://www.portal.example/avatar/1_1.jpg",
				"http://www.portal.example/avatar/4_1.jpg"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
				.putExtra("com.zenvivel.universalimageloader.IMAGES", urls);
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		assertEquals("1/2", pager.pageIndicator.getText().toString());
		((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(1);
		assertEquals("2/2", pager.pageIndicator.getText().toString());
		waitFor(() -> pager.bitmaps[1] != null);

		pager.findViewById(R.id.btn_save).performClick();
		assertEquals("已保存至" + ForumConfig.xyzdDir, ShadowToast.getTextOfLatestToast());
		assertEquals(1, new File(ForumConfig.xyzdDir).list().length);
		pager.findViewById(R.id.back).performClick();
		assertTrue(pager.isFinishing());
	}

	@Test
	public void aWebImageShowsAfterItsLoadingDialog() {
		login(null, null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWebImageActivity.class)
				.putExtra("image", "http://www.portal.example/avatar/3_1.jpg");
		ShowWebImageActivity screen = Robolectric.buildActivity(ShowWebImageActivity.class, intent).setup().get();
		assertTrue(screen.loadingDialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(screen.loadingDialog.isShowing());
		waitFor(() -> screen.imageView.getDrawable() != null);
		assertNotNull(screen.imageView.getDrawable());
	}
}
