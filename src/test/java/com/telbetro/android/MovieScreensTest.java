package com.telbetro.android;

import static com.telbetro.android.ServicesTestSupport.currentTab;
import static stub.server.TestServer.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.telbetro.cinema.FilmDetail;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowDialog;

import stub.server.TestServer;

/** The movie screens against the stand-in's films, cinemas and showtimes. */
@RunWith(RobolectricTestRunner.class)
public class MovieScreensTest {
	private static final String FROZEN = "冰雪奇缘";
	private static final String ZHONGYING = "中影国际影城襄阳樊城武商店", WANDA = "襄阳万达影城万达广场店";

	@Before
	public void setUp() {
		TestServer.ensureStarted();
		LocationUtil.longitude = 0;
		LocationUtil.latitude = 0;
	}


	static List<String> column(AdapterView<?> list, int id) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView text = adapter.getView(i, null, list).findViewById(id);
			texts.add(text == null ? null : text.getText().toString());
		}
		return texts;
	}

	static void clickRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static <T extends Activity> T start(Class<T> type, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void playingFilmsThenComingFilmsAndOpenAFilm() {
		SharedPreferences forum = RuntimeEnvironment.getApplication().getSharedPreferences("forumlist", Context.MODE_PRIVATE);
		forum.edit().putInt("count", 5).commit();
		MovieIndexActivity index = Robolectric.buildActivity(MovieIndexActivity.class).setup().get();
		MoviePlayingActivity playing = currentTab(index, MoviePlayingActivity.class);
		waitFor(() -> playing.movieList != null && playing.movieList.getAdapter() != null);
		assertEquals(Arrays.asList(FROZEN, "西游记之大闹天宫", "私人订制", "霍比特人2"), column(playing.movieList, R.id.title));
		assertEquals("8.1", column(playing.movieList, R.id.code).get(0));
		// the film cache keeps to its own file: the forum's offline list count stays
		assertEquals(5, forum.getInt("count", 0));

		View last = playing.movieList.getAdapter().getView(3, null, playing.movieList);
		assertEquals(View.VISIBLE, last.findViewById(R.id.gotoMovie).getVisibility());
		last.findViewById(R.id.gotoMovie).performClick();
		waitFor(() -> playing.adapter.getCount() == 6);
		assertEquals("爸爸去哪儿", column(playing.movieList, R.id.title).get(5));

		clickRow(playing.movieList, 3);
		Intent film = nextStarted();
		assertEquals(FilmDetailActivity.class.getName(), film.getComponent().getClassName());
		assertEquals("151204", film.getStringExtra("movieid"));
		assertEquals("2014-02-21", film.getStringExtra("message"));
	}

	@Test
	public void localCinemasOpenTheCinemaPage() {
		MovieIndexActivity index = Robolectric.buildActivity(MovieIndexActivity.class).setup().get();
		index.localRadio.performClick();
		MovieLocalActivity local = currentTab(index, MovieLocalActivity.class);
		waitFor(() -> local.listView != null);
		assertEquals(Arrays.asList(ZHONGYING, "襄阳时光记忆影城（原樊城电影院）", WANDA, "春天国际影城--襄阳拉美店"),
				column(local.listView, R.id.cinemaName));
		clickRow(local.listView, 2);
		Intent cinema = nextStarted();
		assertEquals(MovieDetailActivity.class.getName(), cinema.getComponent().getClassName());
		assertEquals("3973", cinema.getStringExtra("cinemaid"));
	}

	@Test
	public void filmDetailShowsTheFilmItsStillsAndShowtimesButton() {
		FilmDetailActivity a = start(FilmDetailActivity.class, "movieid", "151201", "message", "2014-02-05");
		waitFor(() -> a.filmDetail != null && a.scrollView.getVisibility() == View.VISIBLE);
		assertEquals(FROZEN, a.nameView.getText().toString());
		assertEquals("克里斯汀·贝尔 伊迪娜·门泽尔", a.starView.getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottomlay).getVisibility());
		assertEquals(2, a.stills.size());

		AdapterView<?> strip = a.findViewById(R.id.horlistid);
		strip.performItemClick(null, 1, 1);
		Intent stills = nextStarted();
		assertEquals(FilmImageActivity.class.getName(), stills.getComponent().getClassName());
		assertEquals(1, stills.getIntExtra("com.zenvivel.universalimageloader.IMAGE_POSITION", -1));

		FilmImageActivity viewer = Robolectric.buildActivity(FilmImageActivity.class, stills).setup().get();
		assertEquals("2/2", viewer.titleText.getText().toString());
		viewer.pager.setCurrentItem(0, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1/2", viewer.titleText.getText().toString());

		a.findViewById(R.id.film_lookpq).performClick();
		Intent cinemas = nextStarted();
		assertEquals(MoviePlayCinemaActivity.class.getName(), cinemas.getComponent().getClassName());
		assertEquals("151201", cinemas.getStringExtra("movieid"));

		a.findViewById(R.id.share).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
				.startsWith("《" + FROZEN + "》 "));
	}

	@Test
	public void cinemasShowingTheFilmNearestFirst() {
		LocationUtil.longitude = 112.1641;
		LocationUtil.latitude = 32.0470;
		MoviePlayCinemaActivity a = start(MoviePlayCinemaActivity.class, "movieid", "151201");
		waitFor(() -> a.listView != null);
		assertEquals(Arrays.asList(WANDA, ZHONGYING), column(a.listView, R.id.playcinemaName));
		assertEquals(Arrays.asList("近期场次:20:00", "近期场次:19:30|14:30..."), column(a.listView, R.id.changci));
		assertTrue(column(a.listView, R.id.juli).get(0).endsWith("m"));
		assertTrue(column(a.listView, R.id.juli).get(1).endsWith("km"));
		assertEquals(FROZEN, a.movieNameView.getText().toString());
		clickRow(a.listView, 0);
		Intent cinema = nextStarted();
		assertEquals("3973", cinema.getStringExtra("cinemaid"));
		assertEquals("151201", cinema.getStringExtra("movieid"));
	}

	@Test
	public void aFilmNoCinemaShowsEndsTheLoadingWithTheNoDataViewThatReloads() {
		MoviePlayCinemaActivity a = start(MoviePlayCinemaActivity.class, "movieid", "151205");
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> a.noDataLayout.getVisibility() == View.VISIBLE);
		assertFalse(loading.isShowing());
		assertEquals(View.GONE, a.findViewById(R.id.moviePlayCinema).getVisibility());

		a.noDataLayout.performClick();
		Dialog reloading = ShadowDialog.getLatestDialog();
		assertTrue(reloading != loading && reloading.isShowing());
		assertEquals(View.GONE, a.noDataLayout.getVisibility());
		waitFor(() -> a.noDataLayout.getVisibility() == View.VISIBLE);
		assertFalse(reloading.isShowing());
	}

	/**
	 * Robolectric's AbsSpinner shadow reports a new selection at once with no view; the platform's
	 * reports it after layout with the selected item's view, which the cinema page reads.
	 */
	@Implements(AbsSpinner.class)
	public static class LaidOutSpinner extends ShadowAdapterView<SpinnerAdapter> {
	}

	@Test
	@Config(shadows = LaidOutSpinner.class)
	public void cinemaPageShowsShowtimesMapAndFilm() {
		MovieDetailActivity a = start(MovieDetailActivity.class, "cinemaid", "2017", "cinamename", ZHONGYING,
				"movieid", "151201");
		waitFor(() -> a.showtimes != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(ZHONGYING, a.movieName.getText().toString());
		assertEquals("樊城区人民路武商广场5楼", a.movieAddress.getText().toString());
		ListView times = a.findViewById(R.id.listview);
		// row 0 is the column header
		assertEquals(Arrays.asList(null, "14:30", "19:30"), column(times, R.id.filmstart));
		assertEquals("￥45", column(times, R.id.filmprice).get(1));
		assertEquals(3, times.getChildCount()); // inside the page's scroll view every row is laid out

		a.findViewById(R.id.moviephone).performClick();
		assertEquals("tel:0710-3991111", nextStarted().getData().toString());
		a.findViewById(R.id.moviemap).performClick();
		FilmDetail place = (FilmDetail) nextStarted().getSerializableExtra("storeListData");
		assertEquals("32.043989", place.getReleaseDate());
		assertEquals(ZHONGYING, place.getFilmId());
		a.findViewById(R.id.tofilmright).performClick();
		assertEquals("151201", nextStarted().getStringExtra("movieid"));
	}
}
