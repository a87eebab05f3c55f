package com.zenvivel.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list screens' paging: first page, "more" row, no more pages, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class PullDownViewTest {

	private final List<String> calls = new ArrayList<String>();
	private PullDownView view;
	private View more;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new PullDownView(activity);
		view.setOnPullDownListener(new PullDownView.RefreshListener() {
			public void onRefresh() {
				calls.add("refresh");
			}

			public void onLoadMore() {
				calls.add("more");
			}
		});
		ScrollOverListView list = view.getListView();
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b", "c")));
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup footerRow = (ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list);
		more = footerRow.getChildAt(0);
	}

	@Test
	public void moreRowLoadsOnePageAtATimeUntilNoneIsLeft() {
		assertEquals(View.GONE, more.getVisibility());
		view.notifyDidLoad(false);
		assertEquals(View.VISIBLE, more.getVisibility());

		more.performClick();
		more.performClick(); // the page asked for has not arrived yet
		assertEquals(Arrays.asList("more"), calls);

		view.setNoMoreData(false);
		more.performClick();
		assertEquals(Arrays.asList("more", "more"), calls);

		view.setNoMoreData(true);
		assertEquals(View.GONE, more.getVisibility());
		more.performClick();
		assertEquals(2, calls.size());
	}

	@Test
	public void pullPastTheTopRefreshesOnceTheFirstPageIsShown() {
		pull();
		assertEquals(0, calls.size());

		view.notifyDidLoad(false);
		pull();
		assertEquals(Arrays.asList("refresh"), calls);
		more.performClick(); // no load-more while the refresh runs
		assertEquals(1, calls.size());

		view.notifyDidRefresh(true);
		more.performClick();
		assertEquals(Arrays.asList("refresh", "more"), calls);
	}

	private void pull() {
		ScrollOverListView list = view.getListView();
		long t = SystemClock.uptimeMillis();
		float y = 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 0; i < 10; i++) {
			y += view.headerViewHeight / 2f;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
