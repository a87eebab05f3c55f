package com.zenvivel.android;

import static com.zenvivel.android.ForumScreenSupport.clickRow;
import static com.zenvivel.android.ForumScreenSupport.column;
import static com.zenvivel.android.ForumScreenSupport.start;
import static stub.server.TestServer.offline;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telbetro.android.LoginActivity;
import com.telbetro.android.R;
import com.zenvivel.model.ForumGroup;
import com.zenvivel.model.SubForum;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The forum's own home (HomeActivity): banners, the good list, posting, and the retry after a failed load. */
@RunWith(RobolectricTestRunner.class)
public class ForumHomeTest {

	/** The post button ignores a tap within 800 ms of the last one (AppUtils.isFastClick). */
	private static void clickPost(HomeActivity home) throws InterruptedException {
		Thread.sleep(850);
		home.findViewById(R.id.img_post).performClick();
	}

	@Test
	public void bannersAndGoodListOpenTheirThreads() throws Exception {
		ForumScreenSupport.login("", "");
		HomeActivity home = start(HomeActivity.class, null);
		TextView bannerTitle = home.findViewById(R.id.tv_title);
		waitFor(() -> bannerTitle.getText().toString().equals("襄阳古城墙夜景") && home.goodList != null);
		assertEquals(2, home.topPager.getAdapter().getCount());
		assertTrue(column(home.pullDownView.getListView(), R.id.hottitle)
				.containsAll(Arrays.asList("襄阳古城墙夜景太美了", "隆中秋色", "小区里来了一只会开门的猫")));

		clickRow(home.pullDownView.getListView(), R.id.hottitle, "隆中秋色");
		Intent post = shadowOf(home).getNextStartedActivity();
		assertEquals(ForumPostActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("104", post.getStringExtra("tid"));

		clickPost(home);
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void postButtonOffersTheSectionsWhenLoggedIn() throws Exception {
		ForumScreenSupport.login("1", "xiaoming");
		HomeActivity home = start(HomeActivity.class, null);
		waitFor(() -> home.myForums != null);
		clickPost(home);
		Intent post = shadowOf(home).getNextStartedActivity();
		assertEquals(PostThreadActivity.class.getName(), post.getComponent().getClassName());
		ArrayList<ForumGroup> groups = (ArrayList<ForumGroup>) post.getSerializableExtra("myforumLists");
		assertEquals("01  城市", groups.get(groups.size() - 2).getName());
		// first the user's favourite sections, as saved from the favourites list
		assertEquals("我的版块", groups.get(0).getName());
		SubForum fav = groups.get(0).getSubForums().get(0);
		assertEquals("襄阳杂谈 36", fav.getName() + " " + fav.getFid());
	}

	@Test
	public void failedLoadIsRetriedFromTheEmptyView() {
		ForumScreenSupport.login("", "");
		HomeActivity[] home = new HomeActivity[1];
		offline(() -> {
			home[0] = start(HomeActivity.class, null);
			waitFor(() -> home[0].noDataLayout.getVisibility() == View.VISIBLE);
		});
		assertEquals("通信失败,请检查网络!", ForumScreenSupport.toast());
		home[0].noDataLayout.performClick();
		waitFor(() -> home[0].noDataLayout.getVisibility() == View.GONE);
		assertEquals(View.GONE, home[0].noDataLayout.getVisibility());
		assertTrue(column(home[0].pullDownView.getListView(), R.id.hottitle).contains("隆中秋色"));
	}
}
