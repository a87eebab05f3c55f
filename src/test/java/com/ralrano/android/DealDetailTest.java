package com.ralrano.android;

import static com.ralrano.android.DealTestSupport.column;
import static com.ralrano.android.DealTestSupport.waitColumn;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.RouteOverlay;
import com.lorrelia.android.api.ApiJsonParser;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.TestServer;

/** One deal: detail, favourite, picture details, map and route, ratings; the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class DealDetailTest {

	@Before
	public void setUp() {
		DealTestSupport.reset();
		RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit()
				.putString("uid", "1").putString("username", "xiaoming").commit();
	}

	/** Opens the deal in row i of the deal list the way a tap does. */
	private DealDetailActivity openFromList(int row) {
		MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> column(list.listView, R.id.list_title).size() == 3);
		list.listView.getAdapter().getView(row, null, list.listView).performClick();
		DealDetailActivity a = Robolectric.buildActivity(DealDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		waitFor(() -> a.detailLayout.getVisibility() == View.VISIBLE);
		return a;
	}

	private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void detailShowsTheDealAndAddsItToTheFavourites() {
		DealDetailActivity a = openFromList(1);
		assertEquals("仅售58元，价值180元小包欢唱三小时", a.titleView.getText().toString());
		assertEquals("时光KTV", a.merchantNameView.getText().toString());
		assertEquals("已有210人购买", a.boughtView.getText().toString());
		a.findViewById(R.id.favorite).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(TestServer.rows("dealfavs").toString().contains("\"tid\":\"12\""));
	}

	@Test
	public void pictureDetailsShowTheDealText() {
		DealDetailActivity a = openFromList(2);
		a.findViewById(R.id.infoButton).performClick();
		ImageWebContentActivity web = next(a, ImageWebContentActivity.class);
		WebView view = web.findViewById(R.id.deal_about_content);
		assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("缠蹄"));
		assertEquals("168.00", ((TextView) web.findViewById(R.id.price)).getText().toString());
	}

	@Test
	public void mapShowsTheMerchantAndDrawsARoute() {
		DealDetailActivity a = openFromList(2);
		a.findViewById(R.id.merchant_layout).performClick();
		DealMapActivity map = next(a, DealMapActivity.class);
		assertEquals(32016370, map.destPoint.getLatitudeE6());
		assertEquals(112150960, map.destPoint.getLongitudeE6());
		map.findViewById(R.id.route).performClick();
		waitFor(() -> !map.mapView.getOverlays().isEmpty() && map.mapView.getOverlays().get(0) instanceof RouteOverlay);
		assertEquals(1, map.mapView.getOverlays().size());
		assertTrue(map.mapView.getOverlays().get(0) instanceof RouteOverlay);
	}

	@Test
	public void ratingsListShowsTheCommentsAndHasNoSecondPage() {
		DealDetailActivity a = openFromList(2);
		a.findViewById(R.id.rate_layout).performClick();
		DealRateListActivity rates = next(a, DealRateListActivity.class);
		assertEquals(Arrays.asList("味道地道，分量足。"), waitColumn(rates.listView, R.id.message, Arrays.asList("味道地道，分量足。")));
		ListView list = rates.listView;
		TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		waitFor(() -> "没有更多了".equals(footer.getText().toString()));
		assertEquals("没有更多了", footer.getText().toString());
	}

	@Test
	public void ratingADealSendsBothStarsAndTheComment() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealRateActivity.class);
		intent.putExtra("tuanDetaildata", ApiJsonParser.getTuanByTid("12"));
		intent.putExtra("username", "xiaoming");
		intent.putExtra("uid", "1");
		DealRateActivity a = Robolectric.buildActivity(DealRateActivity.class, intent).setup().get();
		((RatingBar) a.findViewById(R.id.deal_ratingbar1)).setRating(4);
		((RatingBar) a.findViewById(R.id.deal_ratingbar2)).setRating(5);
		a.commentEditText.setText("唱得很开心");
		a.findViewById(R.id.submit).performClick();
		waitFor(a::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		JSONArray comments = TestServer.rows("dealcomments");
		JSONObject last = comments.optJSONObject(comments.length() - 1);
		assertEquals("唱得很开心 12 4.0 5.0", last.optString("message") + " " + last.optString("tid") + " "
				+ last.optString("s1") + " " + last.optString("s2"));
	}

	@Test
	public void favouritesShowPictureAndBoughtCountOfEachDeal() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFavActivity.class).putExtra("uid", "1");
		MyFavActivity a = Robolectric.buildActivity(MyFavActivity.class, intent).setup().get();
		waitFor(() -> a.adapter != null);
		View row = a.adapter.getView(0, null, a.listView);
		assertEquals("汉江美食城四人套餐", ((TextView) row.findViewById(R.id.list_title)).getText().toString());
		assertEquals("86", ((TextView) row.findViewById(R.id.list_bought)).getText().toString());
		assertTrue(String.valueOf(row.findViewById(R.id.list_dealinfo_image).getTag()).endsWith("img/d11.jpg"));
		row.performClick();
		assertEquals("11", shadowOf(a).getNextStartedActivity().getStringExtra("tid"));
	}
}
