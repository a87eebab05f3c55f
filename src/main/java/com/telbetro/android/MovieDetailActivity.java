/*
 * Shows one cinema, its films and showtimes. onCreate reads the cinema id, the title name and an
 * optional movie id from the intent. It then shows a progress dialog and runs MovieDetailTask,
 * which fetches the cinema off the UI thread and posts message 516 or -1 to a MovieDetailHandler.
 * updateViews fills in the name and address, hands the film list to a poster Gallery and picks a
 * starting film, whose showtimes fill the list under a header view. selectedIndex is shared state:
 * the gallery draws only that poster fully opaque, and the showtimes list follows the chosen film.
 * Taps dial the cinema, open its map, or open the selected film's detail page.
 */
package com.telbetro.android;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.frame.RemoteDataParser;
import com.zenvivel.views.ScrollOverListView;
import com.zenvivel.views.ScrollViewandListview;
import com.telbetro.cinema.ConfigInfo;
import com.telbetro.cinema.FilmDetail;
import com.telbetro.cinema.MovieInfo;
import com.telbetro.cinema.SeatInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MovieDetailActivity extends BaseActivity implements View.OnClickListener {

	private ProgressDialog progressDialog = null;
	TextView movieNameTitle;
	TextView movieName;
	TextView movieAddress;
	TextView filmSelName;

	ImageView phoneIcon;
	RelativeLayout mapLayout;
	RelativeLayout toFilmLayout;
	Handler handler;

	Intent intent;
	SeatInfo cinemaInfo;
	DisplayImageOptions imageOptions;
	private View headView;
	private ScrollOverListView listView;
	ShowtimeAdapter adapter;
	/**
	 * Showtimes of the selected film, read by ShowtimeAdapter; null means an empty list.
	 */
	ArrayList showtimes;
	private LayoutInflater inflater;
	ScrollViewandListview scrollView;
	private LinearLayout filmLayout;
	private LinearLayout noFilmLayout;
	private Gallery gallery;
	private GalleryAdapter galleryAdapter;
	/**
	 * Films of the loaded cinema, read by GalleryAdapter; null until updateViews runs.
	 */
	ArrayList films;
	/**
	 * Stays -1 until updateViews picks a film; -1 matches no gallery position, so until then every
	 * poster is dimmed.
	 */
	int selectedIndex = -1;
	private String cinemaId;
	private String cinemaName;
	/**
	 * Optional film id from the caller; when it matches a film, updateViews preselects that film
	 * instead of the first one.
	 */
	private String movieId;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState, this.getClass().getName());
		setContentView(R.layout.movie_detail_layout);
		MyApplication.getInstance().addActivity(this);
		inflater = getLayoutInflater();
		
		// One placeholder drawable covers loading, empty URLs and failures; posters are cached in
		// memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.default_wxxy_img)
		.showImageForEmptyUri(R.drawable.default_wxxy_img)
		.showImageOnFail(R.drawable.default_wxxy_img)
		.cacheInMemory(true)
		.cacheOnDisc(true).build();

			
			intent = getIntent();
			cinemaId =	intent.getStringExtra("cinemaid");
			// The extra keys must match the caller's exactly, including "cinamename"; this value
			// only fills the title bar.
			cinemaName = intent.getStringExtra("cinamename");
			movieId = intent.getStringExtra("movieid");
			
			initViews();
			// The handler exists before the task starts, so onPostExecute always has somewhere to
			// post.
			handler = new MovieDetailHandler(this);
			// The dialog is shown before the task starts; dismissProgressDialog dismisses it.
			progressDialog = DialogUtil.showProgressDialog(
					this, null, "数据加载中....",
					false, true);
			// First element selects the action in loadMovieDetail, second is the cinema id.
			new MovieDetailTask().execute(new String[]{"getmovieDetail", cinemaId});
			gallery.setOnItemSelectedListener(new MovieDetailItemSelectedListener(this));

	}

	private void initViews() {
		listView = (ScrollOverListView) findViewById(R.id.listview);
		// The header goes in before setAdapter, as ListView requires on older Android releases.
		headView = inflater.inflate(R.layout.movie_detail_layout_head, null);
		listView.addHeaderView(headView);
		listView.headerEnabled = true;
		adapter = new ShowtimeAdapter();
		listView.setAdapter(adapter);
		scrollView = (ScrollViewandListview) findViewById(R.id.scrolviewid);

		filmLayout = (LinearLayout) findViewById(R.id.showfilmid);
		noFilmLayout = (LinearLayout) findViewById(R.id.nofilmid);
		
		mapLayout = (RelativeLayout) findViewById(R.id.moviemap);
		phoneIcon = (ImageView) findViewById(R.id.moviephone);
		movieNameTitle = (TextView) findViewById(R.id.moviename_title);
		movieName = (TextView) findViewById(R.id.moviename);
		
		filmSelName = (TextView) findViewById(R.id.filmselname);
		movieAddress = (TextView) findViewById(R.id.movieaddr);
		toFilmLayout = (RelativeLayout) findViewById(R.id.tofilmright);
		
		gallery = (Gallery) findViewById(R.id.horlistid);
		galleryAdapter = new GalleryAdapter(this, R.layout.movie_detail_imglist);
		gallery.setAdapter(galleryAdapter);
			
		
		movieNameTitle.setText(cinemaName);
		findViewById(R.id.back).setOnClickListener(this);
		phoneIcon.setOnClickListener(this);
		mapLayout.setOnClickListener(this);
		
		toFilmLayout.setOnClickListener(this);
		
	}

	final void updateViews() {
		// Needs a non-null cinemaInfo and must run on the UI thread, since it touches views.
		movieName.setText(cinemaInfo.getName());
		movieAddress.setText(cinemaInfo.getAddress());
		films = (ArrayList) cinemaInfo.getMovies();
		
		// The gallery is refreshed before the empty check, so a cinema with no films still redraws
		// it.
		galleryAdapter.notifyDataSetChanged();
		
		// With no films the method stops here, and the film and no-film layouts keep their current
		// visibility.
		if(films == null || films.size() < 1){
			return;
		}
		
		filmLayout.setVisibility(View.VISIBLE);
		noFilmLayout.setVisibility(View.GONE);
		
		// Matches the requested id against each film: for movieId "42" and film ids ["7","42"],
		// selectedIndex becomes 1. If nothing matches, selectedIndex and showtimes keep their old
		// values.
		if(movieId != null && !movieId.equals("")){
			for (int i = 0; i < films.size(); i++) {
				MovieInfo	movieInfo  = (MovieInfo) films.get(i);
				if(movieId.equals(movieInfo.getId())){
					filmSelName.setText(movieInfo.getName());
					toFilmLayout.setTag(movieInfo.getId());
					selectedIndex = i ;
					showtimes = (ArrayList) movieInfo.getShowtimes();
					break;
				}
			}
		
		}else {
			MovieInfo	movieInfo  = (MovieInfo) films.get(0);
			filmSelName.setText(movieInfo.getName());
			toFilmLayout.setTag(movieInfo.getId());
			selectedIndex = 0 ;
			showtimes = (ArrayList) movieInfo.getShowtimes();
		}
		
		adapter.notifyDataSetChanged();
		// Scrolls the gallery to the chosen poster; GalleryAdapter also reads selectedIndex to set
		// poster alpha.
		gallery.setSelection(selectedIndex);
		
		
	}
	

	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.moviephone:
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			Uri uri = Uri.parse("tel:" + cinemaInfo.getPhone());
			intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
			break;
		case R.id.moviemap:
			// Only some cinemas come with coordinates; without them the tap does nothing, as the
			// store page does.
			if (cinemaInfo.getLatitude() == null || cinemaInfo.getLatitude().equals("")) {
				break;
			}
			Intent intent = new Intent(this, WxxyMapActivity.class);
			Bundle b = new Bundle();
			// The map screen receives only coordinates and name, wrapped in a FilmDetail under
			// "storeListData".
			FilmDetail fd = new FilmDetail();
			fd.setLatitude(cinemaInfo.getLatitude());
			fd.setLongitude(cinemaInfo.getLongitude());
			fd.setName(cinemaInfo.getName());
			b.putSerializable("storeListData", fd);
			intent.putExtras(b);
			startActivity(intent);
			break;
		case R.id.tofilmright:
		    // The tag holds the selected film's id, set in updateViews; it is null until a film
		    // has been chosen.
		    if (v.getTag() == null) {
		        break;
		    }
		    String id = v.getTag().toString();
			Intent filmIntent = new Intent(this,FilmDetailActivity.class);
			filmIntent.putExtra("movieid", id);
			filmIntent.putExtra("message", "影院里面看影片");
			startActivity(filmIntent);
			break;
		}
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both image caches are emptied on leaving, so posters download again on the next visit.
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}
	}
	
	private class ShowtimeHolder{
		TextView startText;
		TextView endText;
		TextView formatText;
		TextView hallText;
		TextView priceText;
		TextView oldPriceText;
		View divider;
	}
	
	@SuppressLint("ResourceAsColor")
	public class ShowtimeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return showtimes == null ? 0: showtimes.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the showtime; rows read showtimes directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShowtimeHolder holder;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.movie_detail_pqitem, null);
				holder = new ShowtimeHolder();
				holder.startText = (TextView) convertView.findViewById(R.id.filmstart);
				holder.endText = (TextView) convertView.findViewById(R.id.filmend);
				holder.formatText = (TextView) convertView.findViewById(R.id.filmformat);
				holder.hallText = (TextView) convertView.findViewById(R.id.filmnum);
				holder.priceText = (TextView) convertView.findViewById(R.id.filmprice);
				holder.oldPriceText = (TextView) convertView.findViewById(R.id.filmpriceold);
				holder.divider = (View) convertView.findViewById(R.id.viewline);
				convertView.setTag(holder);
			} else {
				holder = (ShowtimeHolder) convertView.getTag();
			}
			
			
			// Guards against a list that shrank since getCount was called.
			if(convertView != null && showtimes != null && showtimes.size() > position) {
				ConfigInfo ci = (ConfigInfo) showtimes.get(position);
				holder.startText.setText(ci.getStartTime());
				holder.endText.setText(ci.getEndTime());
				holder.formatText.setText(ci.getFormat() + ci.getFormatExtra());
				holder.hallText.setText(ci.getHall());
				String hpj = ci.getPrice();
				// A missing or "0" price shows the reference price with its note instead: "45"
				// shows ￥45, while "0" shows ￥ plus the reference price and (参考价).
				if(hpj != null && !hpj.equals("0")){
					holder.oldPriceText.setVisibility(View.GONE);
					holder.priceText.setVisibility(View.VISIBLE);
					holder.priceText.setText("￥"+ci.getPrice());
				} else {
					holder.oldPriceText.setVisibility(View.VISIBLE);
					holder.priceText.setVisibility(View.GONE);
					holder.oldPriceText.setText("￥"+ci.getReferencePrice()+"\n(参考价)");
				}
				// The divider is set both ways because recycled rows keep their old visibility;
				// only the last row hides it.
				if(position == showtimes.size() -1){
					holder.divider.setVisibility(View.INVISIBLE);
				}else {
					holder.divider.setVisibility(View.VISIBLE);
				}
				
			}
			
			return convertView;
		}
		
	}

	private static class FadeInImageListener extends SimpleImageLoadingListener {

		/**
		 * Static, so it outlives any single adapter: each image URI fades in only the first time
		 * it loads in the process. The list is synchronized for access from loader callbacks.
		 */
		static final List displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}

	}
	
	class GalleryHolder {
		ImageView posterImage;
		ImageView bottomImage;

		private GalleryHolder() {}
	}
	
	private class GalleryAdapter extends BaseAdapter {
		private Context context;
		private int layoutId;
		/**
		 * A single listener instance is shared by every poster this adapter loads.
		 */
		private ImageLoadingListener imageListener = new FadeInImageListener();

		public GalleryAdapter(Context context, int rowLayoutId) {
			this.context = context;
			this.layoutId = rowLayoutId;
		}

		@Override
		public int getCount() {
			return films != null ? films.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			GalleryHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(layoutId,null);
				holder = new GalleryHolder();
				holder.posterImage = (ImageView) convertView.findViewById(R.id.imageid);
				holder.bottomImage = (ImageView) convertView.findViewById(R.id.imagebottom);
				
				convertView.setTag(holder);
			} else {
				holder = (GalleryHolder) convertView.getTag();
			}
			
			if(convertView != null){
				// The view id is set to the position so it can be compared with selectedIndex
				// below.
				convertView.setId(position);
				
				if(films != null && films.size() > position)
				{
					MovieInfo ci = (MovieInfo) films.get(position);
					if(ci != null){
						imageLoader.displayImage(ci.getImageUrl(), holder.posterImage, imageOptions, imageListener);
						
						// The poster is tagged with the film name and the bottom image with the
						// film id, for code that reads the views later.
						holder.posterImage.setTag(ci.getName());
						holder.bottomImage.setTag(ci.getId());
						
						// The selected poster is drawn fully opaque (255); the others are drawn at
						// 100 of 255.
						if(convertView.getId() == selectedIndex) {
							holder.posterImage.setAlpha(255);
						} else {
							holder.posterImage.setAlpha(100);
						}
					}
				} 
				
			}
			return convertView;
		}
	}
	
	/**
	 * Clearing the field makes a second call do nothing, and any exception from dismiss is
	 * printed, not thrown.
	 */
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
	
	
	class MovieDetailTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			// execute was given a String[], which Java passes as the varargs array itself, so this
			// cast succeeds.
			return loadMovieDetail((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleMovieDetailResult((String) result);
		}

		protected String loadMovieDetail(String... params) {
			// An unknown action returns "", and handleMovieDetailResult then posts nothing.
			String state = "";
			if (params[0].equals("getmovieDetail")) {

				// Written on the background thread; the UI thread reads it only after the handler
				// receives message 516.
				cinemaInfo = RemoteDataParser.fetchCinema(MovieDetailActivity.this, params[1]);
				state = cinemaInfo != null ? "state_MovieDetailInfo" : "mi_error";

			}
			return state;
		}

		protected void handleMovieDetailResult(String result) {
			super.onPostExecute(result);
			if (result.equals("state_MovieDetailInfo")) {
				Message msg = Message.obtain();
				// 516 marks success and -1 marks failure for MovieDetailHandler.
				msg.what = 516;
				handler.sendMessage(msg);
			} else if (result.equals("mi_error")) {
				Message msg = Message.obtain();
				msg.what = -1; // error
				handler.sendMessage(msg);
			}
		}
	}
	
}
