/*
 * Lists the movies now playing and, on demand, the upcoming ones, from two remote feeds. initList
 * starts a PlayingListTask for the playing feed; the row of the last playing movie carries a
 * button whose click runs the same task for the coming feed. Both runs drop movies with blank
 * titles, store their lists in activity fields and post a numbered message to the handler built in
 * onCreate. The static ForumConfig.selectedIndex is the shared switch: it is -1 until the coming
 * list is requested, and the adapter offers that button only while it stays -1.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.frame.MyApplication;
import com.telbetro.cinema.MovieInfo;
import com.telbetro.cinema.ShowtimeFetcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

public class MoviePlayingActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Uses one placeholder image for loading, for an empty URL and for failure; bitmaps are cached
	 * in memory and on disc.
	 */
	DisplayImageOptions displayOptions;
	ProgressDialog progressDialog = null;
	private Handler handler;
	private PlayingListTask playingTask;
	ListView movieList;
	RelativeLayout noDataLayout;
	/**
	 * Only movieItems is initialised here; playingMovies and comingMovies are replaced by each
	 * task run.
	 */
	ArrayList playingMovies, comingMovies, movieItems = new ArrayList();
	MovieListAdapter adapter;
	/**
	 * Static, so it outlives the activity; the adapter overwrites it with the button layout of
	 * each newly inflated movie row.
	 */
	public static LinearLayout gotoMovieLayout;
	private String pendingKey = "";
	/**
	 * One listener instance is shared by every row's image load.
	 */
	private ImageLoadingListener imageListener = new FadeInDisplayListener();
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.initPage(savedInstanceState, getClass().getName());
		setContentView(R.layout.movie_playing);
		MyApplication.getInstance().addActivity(this);

		// Reset on every creation so the button leading to the coming list is offered again.
		ForumConfig.selectedIndex = -1;
		noDataLayout = (RelativeLayout) findViewById(R.id.nodata_id);
		noDataLayout.setOnClickListener(this);

		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.news_default)
				.showImageForEmptyUri(R.drawable.news_default)
				.showImageOnFail(R.drawable.news_default).cacheInMemory(true)
				.cacheOnDisc(true).build();

		initList();

		handler = new MoviePlayingHandler(this);

	}

	@Override
	public void onClick(View v) {

		// The gotoMovie case is reached through the button the adapter wires on the marked row,
		// and it runs without the network check that initList makes; nodata_id retries the first
		// load.
		switch (v.getId()) {
		case R.id.gotoMovie:
			// Shown on the window of the activity this one is embedded in, as returned by
			// getParent().
			progressDialog = DialogUtil.showProgressDialog(
					getParent(),
					null,
					"数据加载中....",
					false, false);
			playingTask = new PlayingListTask();
			playingTask.execute(new String[] { "gotoPlay" });
			break;

		case R.id.nodata_id:

			initList();
			break;

		default:
			break;
		}
	}

	/**
	 * With a network, starts the playing load and shows the list; without one, toasts and shows
	 * the tappable no-data layout.
	 */
	void initList() {
		if (isNetworkAvailable(this)) {
			progressDialog = DialogUtil.showProgressDialog(
					getParent(),
					null,
					"数据加载中....",
					false, true);
			playingTask = new PlayingListTask();
			playingTask.execute(new String[] { "playing" });
			noDataLayout.setVisibility(View.GONE);
			findViewById(R.id.movieList).setVisibility(View.VISIBLE);
		} else {
			AppUtils.showToast(this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
			noDataLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.movieList).setVisibility(View.GONE);
		}
	}

	/**
	 * False for a null context or when there is no active network.
	 */
	public boolean isNetworkAvailable(final Context context) {
		if (context != null) {
			final ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			if (networkinfo != null) {
				return networkinfo.isAvailable();
			}
		}
		return false;
	}

	void dismissProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class PlayingListTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			return fetchMovies((String[]) params);
		};

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		};

		/**
		 * Runs on a background thread and writes the activity's list fields directly; the action
		 * string chooses the feed.
		 */
		protected String fetchMovies(String... params) {

			String retValue = "";

			if (params[0].equals("playing")) {
				playingMovies = new ArrayList();
				ShowtimeFetcher f = new ShowtimeFetcher(
						MoviePlayingActivity.this);
				playingMovies = f.loadMovies("http://api.ticketing.example/chepiao/movie/mtime.php?act=hotting");
				// The last movie is marked after empty titles are filtered, so a remaining row
				// carries the mark.
				if (playingMovies != null) {
					// Removes rows whose getTitleCn() is empty or the text "null"; j-- re-checks
					// the slot the removal shifted into.
					for (int j = 0; j < playingMovies.size(); j++) {
						if (((MovieInfo) playingMovies.get(j)).getTitleCn().equals("")
								|| ((MovieInfo) playingMovies.get(j)).getTitleCn().equals("null")) {
							playingMovies.remove(j);
							j--;
						}
					}
					if (!playingMovies.isEmpty()) {
						// the last playing movie is marked so its row offers the "coming" list
						((MovieInfo) playingMovies.get(playingMovies.size() - 1))
								.setMovieId(((MovieInfo) playingMovies
										.get(playingMovies.size() - 1)).getMovieId()
										+ "*");
					}
					retValue = "playing_ok";
				} else {
					retValue = "playing_error";
				}
			}
			if (params[0].equals("gotoPlay")) {
				// Set before the fetch, so the marked row's button hides on its next redraw even
				// if the coming feed fails; this needs the playing list to have loaded first.
				ForumConfig.selectedIndex = playingMovies.size();
				comingMovies = new ArrayList();
				ShowtimeFetcher f = new ShowtimeFetcher(
						MoviePlayingActivity.this);
				comingMovies = f.loadMovies("http://api.ticketing.example/chepiao/movie/mtime.php?act=coming");
				if (comingMovies != null) {
					// Coming movies get an empty rating, so their rating view shows nothing; rows
					// with an empty or "null" title are dropped with the same index step-back.
					for (int i = 0; i < comingMovies.size(); i++) {
						((MovieInfo) comingMovies.get(i)).setRatingFinal("");
						if (((MovieInfo) comingMovies.get(i)).getTitleCn().equals("")
								|| ((MovieInfo) comingMovies.get(i)).getTitleCn().equals("null")) {
							comingMovies.remove(i);
							i--;
						}
					}
					retValue = "gotoPlay_ok";
				} else {
					retValue = "gotoPlay_error";
				}

			}
			return retValue;
		}

		protected void handleResult(String result) {

			super.onPostExecute(result);
			// 30 and 31 report the playing feed's success and failure, 32 and 33 the coming
			// feed's; an empty result posts nothing.
			if (result.equals("playing_ok")) {
				Message msg = Message.obtain();
				msg.what = 30;
				handler.sendMessage(msg);

			} else if (result.equals("playing_error")) {
				Message msg = Message.obtain();
				msg.what = 31;
				handler.sendMessage(msg);

			} else if (result.equals("gotoPlay_ok")) {
				Message msg = Message.obtain();
				msg.what = 32;
				handler.sendMessage(msg);

			} else if (result.equals("gotoPlay_error")) {
				Message msg = Message.obtain();
				msg.what = 33;
				handler.sendMessage(msg);

			}
		}
	}

	/**
	 * Fades an image in only the first time its URL's bitmap arrives; later completions for the
	 * same URL, such as a recycled row loading again, display without animation.
	 */
	private static class FadeInDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronised, so the set of seen URLs is shared by every instance and can be
		 * touched from the loader's callback threads.
		 */
		static final List displayedImages = Collections
				.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUrl, View view,
				Bitmap loadedBitmap) {
			// A null bitmap leaves the view untouched.
			if (loadedBitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !(displayedImages.contains(imageUrl));
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUrl);
				}
			}
		}
	}

	/**
	 * Holds movie rows and separator rows in one list; a separator differs only in that its
	 * position is stored in the separators set.
	 */
	class MovieListAdapter extends BaseAdapter {
		private ArrayList items = new ArrayList();
		private TreeSet separators = new TreeSet();
		private LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		public MovieListAdapter() {
		}

		public void addMovie(MovieInfo item) {
			this.items.add(item);
			notifyDataSetChanged();
		}

		/**
		 * Records the index the item has just taken; the third item added, if added here, stores
		 * 2.
		 */
		public void addSeparator(MovieInfo item) {
			this.items.add(item);
			this.separators.add(Integer.valueOf(this.items.size() - 1));
			notifyDataSetChanged();
		}

		@Override
		public int getItemViewType(int position) {
			// Type 1 is a separator, type 0 a movie; with a view type count of 2 the list recycles
			// each type separately.
			return (this.separators.contains(Integer.valueOf(position)) ? 1 : 0);
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		public MovieInfo getMovie(int position) {
			return ((MovieInfo) this.items.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return getMovie(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			int type = getItemViewType(position);

			switch (type) {
			// Separator rows are inflated fresh every time, ignoring convertView; the holder's
			// views are looked up but no text is set here.
			case 1:
				SeparatorHolder sh = new SeparatorHolder();
				view = this.inflater.inflate(R.layout.movie_list_item1,
						null);
				sh.titleView = ((TextView) view.findViewById(R.id.t1));
				sh.leftView = view.findViewById(R.id.v1);
				sh.rightView = view.findViewById(R.id.v2);
				view.setTag(sh);
				break;
			case 0:
				MovieItemHolder holder;
				// Recycled views come only from type 0 rows, so the tag is a MovieItemHolder; the
				// stub image is set first so a recycled row does not show the previous poster
				// while the new one loads.
				if (convertView == null) {
					holder = new MovieItemHolder();
					view = this.inflater.inflate(R.layout.movie_list_item,
							null);
					holder.imageView = ((ImageView) view.findViewById(R.id.img));
					holder.titleView = ((TextView) view.findViewById(R.id.title));
					holder.codeView = ((TextView) view.findViewById(R.id.code));
					holder.contentView = ((TextView) view
							.findViewById(R.id.content));
					holder.content1View = ((TextView) view
							.findViewById(R.id.content1));
					holder.gotoMovieLayout = ((LinearLayout) view
							.findViewById(R.id.gotoMovie));
					MoviePlayingActivity.gotoMovieLayout = holder.gotoMovieLayout;
					view.setTag(holder);
				} else {
					holder = (MovieItemHolder) view.getTag();
					holder.imageView.setImageResource(R.drawable.news_default);
				}

				MovieInfo item = (MovieInfo) this.items.get(position);
				imageLoader.displayImage(item.getCover(),
						holder.imageView, displayOptions, imageListener);

				holder.titleView.setText(item.getTitleCn().trim());

				// A rating of "-1" is shown as blank.
				if (item.getRatingFinal().equals("-1")) {
					holder.codeView.setText("");
				} else {
					holder.codeView.setText(item.getRatingFinal());
				}

				holder.contentView.setText(item.getComments().trim());
				holder.content1View.setText(item.getShowTime().trim());

				// The "*" suffix added in fetchMovies marks the last playing movie: its ww view is
				// hidden and it shows the coming-list button while selectedIndex is -1. Every
				// other row hides that button, which recycled rows need because they may once have
				// been the marked row.
				if (item.getMovieId().indexOf("*") != -1) {
					view.findViewById(R.id.ww).setVisibility(View.INVISIBLE);
					if (ForumConfig.selectedIndex == -1) {
						view.findViewById(R.id.gotoMovie).setVisibility(
								View.VISIBLE);
						view.findViewById(R.id.gotoMovie).setOnClickListener(
								MoviePlayingActivity.this);
					} else {
						view.findViewById(R.id.gotoMovie).setVisibility(
								View.GONE);
					}
				} else {
					view.findViewById(R.id.ww).setVisibility(View.VISIBLE);
					view.findViewById(R.id.gotoMovie).setVisibility(View.GONE);
				}

				break;
			}

			return view;
		}

	}

	public static class MovieItemHolder {
		public TextView titleView;
		public ImageView imageView;
		public TextView contentView;
		public TextView content1View;
		public TextView codeView;
		public LinearLayout gotoMovieLayout;
	}

	public static class SeparatorHolder {
		public TextView titleView;
		public View leftView;
		public View rightView;
	}

	/**
	 * Frees the image loader's in-memory bitmaps when the screen is destroyed; the disc cache is
	 * left as is.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
		}
	}

}
