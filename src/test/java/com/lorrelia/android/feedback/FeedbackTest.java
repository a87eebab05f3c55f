package com.lorrelia.android.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrano.android.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Before
	public void setUp() {
		TestServer.ensureStarted();
	}

	private static boolean sent(String text) {
		JSONArray rows = TestServer.rows("feedback");
		for (int i = 0; i < rows.length(); i++) {
			if (text.equals(rows.optJSONObject(i).optString("content"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void feedbackReachesTheServerAndItsMessageIsShown() throws Exception {
		FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		String text = "违章查询很好用 " + System.nanoTime();
		a.feedbackEdit.setText(text);
		a.findViewById(R.id.submit_button).performClick();
		long end = System.currentTimeMillis() + 10000;
		while (!a.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(a.isFinishing());
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertTrue(sent(text));
	}

	@Test
	public void blankFeedbackIsRefusedAndNotSent() {
		FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		int before = TestServer.rows("feedback").length();
		a.feedbackEdit.setText("   ");
		a.findViewById(R.id.submit_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.msg_customer_suggestions_enter), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals(before, TestServer.rows("feedback").length());
	}
}
