package com.zenvivel.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.lorrelia.android.feedback.FeedbackActivity;
import com.telbetro.android.AboutActivity;
import com.telbetro.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The More tab: update check against the Umeng stand-in, and clearing the image cache. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	@Test
	public void updateCheckReportsTheVersionAndClearCacheConfirms() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.more_check_update).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("当前是最新版本,版本号为:1.0", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, more.newVersionDot.getVisibility());

		more.findViewById(R.id.more_clear_cache).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		long end = System.currentTimeMillis() + 10000;
		while (!"缓存已清理完毕".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("缓存已清理完毕", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutAndFeedbackOpenFromTheirRows() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.more_about).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		more.findViewById(R.id.more_feedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}
}
