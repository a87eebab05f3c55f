package com.telbetro.android;

import static com.telbetro.android.ServicesTestSupport.column;
import static com.telbetro.android.ServicesTestSupport.tapMore;
import static com.telbetro.android.ServicesTestSupport.tapRow;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivel.frame.JsonProcessor;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.TestServer;

/** The news reader: its channels, an article, the image-news gallery and the in-article image viewer. */
@RunWith(RobolectricTestRunner.class)
public class NewsReaderTest {
	private static final String SERVER = System.getProperty("soap.baseUrl");

	@Before
	public void setUp() {
		TestServer.ensureStarted();
	}

	@After
	public void serverBack() {
		System.setProperty("soap.baseUrl", SERVER);
	}

	static ListView list(NewsMainActivity main, int pullDownId) {
		return ((com.zenvivel.views.PullDownView) main.findViewById(pullDownId)).getListView();
	}

	@Test
	public void channelsLoadWhenShownAndOpenTheirNews() {
		NewsMainActivity main = Robolectric.buildActivity(NewsMainActivity.class).setup().get();
		NewsPeoplesActivity peoples = (NewsPeoplesActivity) main.fragments.get(0);
		waitFor(() -> peoples.newsItems != null && peoples.topNewsItems != null);
		ListView rows = list(main, R.id.peoples_pulldownview);
		assertEquals(Arrays.asList("环卫工人的新年早餐", "襄阳市民文化中心正式开放"), column(peoples.newsAdapter, rows, R.id.hottitle));
		assertEquals("环卫工人的新年早餐", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
		// the image channel loads once its tab is chosen
		main.findViewById(R.id.radio_3).performClick();
		NewsImagesActivity images = (NewsImagesActivity) main.fragments.get(2);
		waitFor(() -> images.newsList != null);
		assertEquals(Arrays.asList("图说：新年灯会", "图说：汉江雪景"), column(images.adapter, images.pullDownView.getListView(), R.id.newstitle));
		tapRow(images.pullDownView.getListView(), 0);
		Intent gallery = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsImageDetailActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals("208", gallery.getStringExtra("tid"));
		// a news row opens its article
		tapRow(rows, 1);
		Intent article = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("201", article.getStringExtra("tid"));
		assertEquals("123", article.getStringExtra("fid"));
	}

	@Test
	public void channelPagesOnLoadMore() throws Exception {
		for (int i = 1; i <= 10; i++) {
			JsonProcessor.postNewThread("123", "开心一刻" + i, "内容" + i, "3", "220", "", new StringBuffer());
		}
		NewsMainActivity main = Robolectric.buildActivity(NewsMainActivity.class).setup().get();
		main.findViewById(R.id.radio_4).performClick();
		NewsHappyActivity happy = (NewsHappyActivity) main.fragments.get(3);
		waitFor(() -> happy.newsList != null);
		assertEquals(10, happy.newsList.size());
		assertEquals("开心一刻10", happy.newsList.get(0).getTitle());
		tapMore(list(main, R.id.happy_pulldownview));
		waitFor(() -> happy.newsList.size() == 11);
		assertEquals("冬日暖阳下的唐城", happy.newsList.get(10).getTitle());
		assertEquals(2, happy.currentPage);
	}

	@Test
	public void failedChannelLoadOffersARetry() {
		System.setProperty("soap.baseUrl", "http://127.0.0.1:9");
		NewsMainActivity main = Robolectric.buildActivity(NewsMainActivity.class).setup().get();
		NewsPeoplesActivity peoples = (NewsPeoplesActivity) main.fragments.get(0);
		int[] radios = {R.id.radio_1, R.id.radio_2, R.id.radio_4, R.id.radio_5};
		int[] pages = {0, 1, 3, 4};
		int[] titles = {R.id.tv_title, R.id.top_title, R.id.happy_title, R.id.strange_title};
		String[] banners = {"环卫工人的新年早餐", "襄阳东站建设进入新阶段", "冬日暖阳下的唐城", "小区里来了一只会开门的猫"};
		for (int i = 0; i < radios.length; i++) {
			System.setProperty("soap.baseUrl", "http://127.0.0.1:9");
			main.findViewById(radios[i]).performClick();
			View page = ((Fragment) main.fragments.get(pages[i])).getView();
			View retry = page.findViewById(R.id.nodataid);
			waitFor(() -> retry.getVisibility() == View.VISIBLE);
			if (i == 0) {
				assertEquals(0, peoples.newsAdapter.getCount());
			}
			System.setProperty("soap.baseUrl", SERVER);
			TextView title = (TextView) page.findViewById(titles[i]);
			String before = title.getText().toString();
			retry.performClick();
			// the banner is fetched off the main thread, so it shows only once the main loop runs
			assertEquals(before, title.getText().toString());
			String banner = banners[i];
			waitFor(() -> banner.equals(title.getText().toString()) && retry.getVisibility() == View.GONE);
			assertEquals(banner, title.getText().toString());
			assertEquals(View.GONE, retry.getVisibility());
		}
		assertEquals("环卫工人的新年早餐", peoples.newsItems.get(0).getTitle());
	}

	@Test
	public void articleShowsItsTextMarksItReadAndCountsTheRead() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit()
				.putString("uid", "4").commit();
		NewsDetailActivity detail = article("203");
		assertEquals("襄阳东站建设进入新阶段", detail.titleView.getText().toString());
		assertTrue(detail.webView.getText().toString().length() > 0);
		assertEquals("203", RuntimeEnvironment.getApplication().getSharedPreferences("threadInfo", 0)
				.getString("tid_" + (RuntimeEnvironment.getApplication().getSharedPreferences("threadInfo", 0).getInt("count", 0) - 1), ""));
		JSONArray log = TestServer.rows("creditlog");
		assertEquals("阅读资讯", log.getJSONObject(log.length() - 1).getString("title"));
		detail.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
				.startsWith("襄阳东站建设进入新阶段 (来自#"));
		log = TestServer.rows("creditlog");
		assertEquals("分享资讯", log.getJSONObject(log.length() - 1).getString("title"));
		// "more news" opens the reader
		detail.findViewById(R.id.newsMore).performClick();
		assertEquals(NewsMainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void galleryShowsEachImageWithItsCaption() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsImageDetailActivity.class)
				.putExtra("fid", "123").putExtra("tid", "207").putExtra("newstitlestr", "图说：汉江雪景");
		NewsImageDetailActivity gallery = Robolectric.buildActivity(NewsImageDetailActivity.class, intent).setup().get();
		waitFor(() -> gallery.imageAdapter != null);
		assertEquals("/3", gallery.pageCountText.getText().toString());
		assertEquals("雪后的汉江大桥", gallery.contentView.getText().toString());
		gallery.pager.setCurrentItem(3, false);
		assertEquals("3", gallery.pageNumberText.getText().toString());
		assertEquals("古城墙上的积雪", gallery.contentView.getText().toString());
		assertTrue(gallery.imageUrls.get(3).endsWith("/img/n207c.jpg"));
		// the shown image can be saved once it has arrived
		waitFor(() -> gallery.bitmaps[3] != null);
		gallery.findViewById(R.id.btn_save).performClick();
		assertEquals("已保存至" + com.zenvivel.common.ForumConfig.newsDir, ShadowToast.getTextOfLatestToast());
	}

	private static NewsDetailActivity article(String tid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
				.putExtra("fid", "123").putExtra("tid", tid).putExtra("resource", "1");
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		waitFor(() -> detail.postData != null && detail.webView.getText() instanceof Spanned);
		return detail;
	}

	/** An image tapped in an article opens the viewer there, also after an earlier article was closed by a swipe. */
	@Test
	public void inArticleViewerStartsAtTheTappedImage() {
		NewsDetailActivity swiped = article("208");
		swiped.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0),
				MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 160, 230, 0), 200, 0);
		assertTrue(swiped.isFinishing());
		NewsDetailActivity detail = article("208");
		Spanned text = (Spanned) detail.webView.getText();
		text.getSpans(0, text.length(), ClickableSpan.class)[1].onClick(detail.webView);
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertNotNull(intent);
		NewspostImageActivity1 viewer = Robolectric.buildActivity(NewspostImageActivity1.class, intent).setup().get();
		waitFor(() -> viewer.pagerAdapter != null);
		assertEquals("2", viewer.currentPageText.getText().toString());
		assertEquals("/2", viewer.newsCountText.getText().toString());
		assertEquals(1, viewer.viewPager.getCurrentItem());
		assertNotNull(viewer.pagerAdapter.views.get(1));
	}
}
