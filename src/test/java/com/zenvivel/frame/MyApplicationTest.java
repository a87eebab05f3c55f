package com.zenvivel.frame;

import static org.junit.Assert.assertTrue;

import com.telbetro.android.TravelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Leaving the app: every screen set up by BaseActivity.initPage is finished by MyApplication.exit(). */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void exitFinishesTheRegisteredScreens() {
		TravelActivity first = Robolectric.buildActivity(TravelActivity.class).setup().get();
		TravelActivity second = Robolectric.buildActivity(TravelActivity.class).setup().get();
		MyApplication.getInstance().exit();
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
	}
}
