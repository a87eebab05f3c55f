package com.telbetro.android;

import static com.telbetro.android.ServicesTestSupport.adapterOf;
import static com.telbetro.android.ServicesTestSupport.tapMore;
import static com.telbetro.android.ServicesTestSupport.tapRow;
import static com.telbetro.android.ServicesTestSupport.waitColumn;
import static stub.server.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telbetro.cinema.ExtraInfo;
import com.telbetro.cinema.FilmDetail;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Hospital list with paging, keyword search, and the detail screen with its website and map. */
@RunWith(RobolectricTestRunner.class)
public class HospitalScreensTest {
	@Before
	public void setUp() {
		ServicesTestSupport.start(ServicesTestSupport.LAT, ServicesTestSupport.LNG);
	}

	@Test
	public void listShowsTheFirstPageAndLoadsTheNextOnMore() {
		HospitalActivity a = Robolectric.buildActivity(HospitalActivity.class).setup().get();
		waitFor(() -> a.adapter.getCount() == 10);
		TextView row = (TextView) a.adapter.getView(0, null, null).findViewById(R.id.hospital_address);
		assertEquals("地址：襄城区荆州街136号", row.getText().toString());
		assertEquals(true, a.pullDownView.hasMore);
		tapMore(a.pullDownView.getListView());
		waitFor(() -> a.adapter.getCount() == 12);
		assertEquals("襄阳市骨科医院", ((ExtraInfo) a.hospitalList.get(11)).getName());
		assertFalse(a.pullDownView.hasMore);
	}

	@Test
	public void searchShowsMatchesAndTheEmptyViewWithoutResults() {
		HospitalActivity list = Robolectric.buildActivity(HospitalActivity.class).setup().get();
		waitFor(() -> list.adapter.getCount() > 0);
		list.findViewById(R.id.deal_search).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		HospitalSearchActivity s = Robolectric.buildActivity(HospitalSearchActivity.class, next).setup().get();
		s.searchInput.setText("中医");
		s.findViewById(R.id.deal_search_go_btn).performClick();
		assertEquals(Arrays.asList("襄阳市中医医院"),
				waitColumn(s.pullDownView.getListView(), R.id.hospital_name, Arrays.asList("襄阳市中医医院")));
		s.searchInput.setText("牙科诊所");
		s.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> s.noDataContainer.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, s.noDataContainer.getVisibility());
		assertEquals(View.GONE, s.listContainer.getVisibility());
	}

	@Test
	public void detailShowsTheHospitalAndOpensItsWebsiteAndMap() {
		HospitalActivity list = Robolectric.buildActivity(HospitalActivity.class).setup().get();
		waitFor(() -> list.adapter.getCount() > 0);
		tapRow(list.pullDownView.getListView(), 0);
		HospitalDetailActivity d = Robolectric.buildActivity(HospitalDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		waitFor(() -> d.hospitalInfo != null && d.nickView.getText().length() > 0);
		assertEquals("市一医院", d.nickView.getText().toString());
		assertEquals("三级甲等", d.gradeView.getText().toString());
		assertEquals("综合医院", d.typeView.getText().toString());
		d.websiteView.performClick();
		Intent web = shadowOf(d).getNextStartedActivity();
		assertEquals(WxxyBrowserActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.portal.example/hospital/1.html", web.getStringExtra("wapUrl"));
		d.findViewById(R.id.map_layout).performClick();
		FilmDetail place = (FilmDetail) shadowOf(d).getNextStartedActivity().getSerializableExtra("storeListData");
		assertEquals("32.010500", place.getReleaseDate());
		assertEquals("112.151200", place.getActors());
		assertEquals("襄阳市中心医院", place.getFilmId());
	}

	@Test
	public void detailOfAnUnknownHospitalReportsTheFailureAndIgnoresTaps() {
		ExtraInfo gone = new ExtraInfo();
		gone.setMid("99");
		gone.setTitle("已撤销的医院");
		HospitalDetailActivity d = Robolectric.buildActivity(HospitalDetailActivity.class,
				new Intent().putExtra("", gone)).setup().get();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("通信失败,请检查网络!", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.map_layout).performClick();
		d.websiteView.performClick();
		d.findViewById(R.id.tel_layout).performClick();
		assertNull(shadowOf(d).getNextStartedActivity());
	}
}
