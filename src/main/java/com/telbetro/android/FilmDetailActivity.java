/*
 * Shows one film's details. An AsyncTask loads a MovieInfo for the "movieid" extra and then posts
 * what code 515 or -1 to a FilmDetailMessageHandler. The progress dialog opened in onCreate stays
 * up until dismissProgressDialog runs. fillDetails copies the film fields into text views with a
 * placeholder for blanks, builds the share text, and refreshes a horizontal image strip backed by
 * the film's show list. setupExpandLimit hands the plot view to a FilmDetailPreDrawListener, and
 * toggleExpand switches it between a stored line limit and three lines. Share and cinema-list
 * buttons act only once filmDetail is set, and onDestroy stops ShareSDK and clears the image
 * loader's caches.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.frame.RemoteDataParser;
import com.zenvivel.views.ScrollViewandListview;
import com.telbetro.cinema.MovieInfo;
import com.telbetro.views.HorizontalListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FilmDetailActivity extends BaseActivity implements View.OnClickListener
{
	Intent intent;
	MovieInfo filmDetail;
	TextView nameView;
	TextView typeView, countryView, versionView, timeView, showView, directorView, starView, merchantsView;
	ImageView filmImage;
	private String movieId;
	Handler handler;
	private HorizontalListView horizontalList;
	private LinearLayout bottomLayout;
	/**
	 * Starts as an empty list in initViews and is replaced by the film's picture list in
	 * fillDetails.
	 */
	ArrayList stills;
	DisplayImageOptions displayOptions;
	ScrollViewandListview scrollView;
	private ImageAdapter imageAdapter;
	/**
	 * Backs the image adapter: its size is the item count and its entries are image URIs. It stays
	 * null until fillDetails runs, which makes the count 0.
	 */
	private ArrayList posters;
	ImageView moreMerchantsImage;
	/**
	 * When the "message" extra equals this fixed text, or is null, the cinema bar at the bottom
	 * stays hidden.
	 */
	private String placeholderText = "暂无影院上映信息";
	private String messageText = "";
	String shareText;
	private ProgressDialog progressDialog = null;
	boolean shareReady = false;
	/**
	 * Expanded line limits that toggleExpand applies to the plot, restaurant and atmosphere views
	 * respectively.
	 */
	int maxMerchantsLines, maxRestaurantLines, maxAtmosphereLines;
	boolean expandedRestaurant = false;
	boolean expandedAtmosphere = false;
	/**
	 * The line limit every expandable view returns to when collapsed.
	 */
	int collapsedMaxLines = 3;
	/**
	 * A single flag shared by all three branches of toggleExpand, flipped on each toggle.
	 */
	private boolean isExpanded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.film_detail_layout);
		MyApplication.getInstance().addActivity(FilmDetailActivity.this);
		// initViews must run first, because it reads movieId from the intent and the task below is
		// given that value.
		initViews();
		handler = new FilmDetailMessageHandler(this);
		// The dialog stays up until dismissProgressDialog dismisses it.
		progressDialog = DialogUtil.showProgressDialog(this, null, "数据加载中....", false, true);
		new LoadFilmDetailTask().execute(new String[]
		{ "getfilmDetail", movieId });
		// Clicks on the image strip go to FilmDetailItemClickListener with this activity.
		horizontalList.setOnItemClickListener(new FilmDetailItemClickListener(this));

	}

	private void initViews()
	{
		stills = new ArrayList();

		scrollView = (ScrollViewandListview) this.findViewById(R.id.scrolviewid);
		bottomLayout = (LinearLayout) this.findViewById(R.id.bottomlay);
		filmImage = (ImageView) this.findViewById(R.id.film_image);
		nameView = (TextView) this.findViewById(R.id.filmname);
		typeView = (TextView) this.findViewById(R.id.filmtypeid);
		countryView = (TextView) this.findViewById(R.id.filmcountryid);
		versionView = (TextView) this.findViewById(R.id.filmversionid);
		timeView = (TextView) this.findViewById(R.id.filmtimeid);
		showView = (TextView) this.findViewById(R.id.filmshowid);
		directorView = (TextView) this.findViewById(R.id.directid);
		starView = (TextView) this.findViewById(R.id.startid);
		merchantsView = (TextView) this.findViewById(R.id.merchants);
		moreMerchantsImage = (ImageView) this.findViewById(R.id.more_merchants);
		horizontalList = (HorizontalListView) findViewById(R.id.horlistid);
		// Each strip cell is inflated from film_detail_imglist.
		imageAdapter = new ImageAdapter(this, R.layout.film_detail_imglist);
		horizontalList.setAdapter(imageAdapter);
		// 返回键

		this.findViewById(R.id.back).setOnClickListener(this);
		this.findViewById(R.id.share).setOnClickListener(this);
		this.findViewById(R.id.film_lookpq).setOnClickListener(this);
		intent = getIntent();
		// getStringExtra returns null when the extra is absent. That null is passed straight to
		// the task, and messageText may be null too.
		movieId = intent.getStringExtra("movieid");
		messageText = intent.getStringExtra("message");


	}

	/**
	 * Expects filmDetail to be loaded. Each optional field falls back to one fixed placeholder
	 * when null or empty; for example, a country of "" shows the placeholder.
	 */
	final void fillDetails()
	{
		nameView.setText(filmDetail.getTitleCn());
		String type = filmDetail.getProperties();
		if (null != type && !type.equals(""))
			typeView.setText(type);
		else
			typeView.setText("暂无");
		String country = filmDetail.getCountry();
		if (null != country && !country.equals(""))
			countryView.setText(country);
		else
			countryView.setText("暂无");
		String version = filmDetail.getFormat();
		if (null != version && !version.equals(""))
			versionView.setText(version);
		else
			versionView.setText("暂无");
		String time = filmDetail.getRuntime();
		if (null != time && !time.equals(""))
			timeView.setText(time);
		else
			timeView.setText("暂无");
		String showTime = filmDetail.getReleaseDate();

		if (null != showTime && !showTime.equals(""))
			showView.setText(showTime);
		else
			showView.setText("暂无");
		String director = filmDetail.getDirector();
		if (null != director && !director.equals(""))
			directorView.setText(director);
		else
			directorView.setText("暂无");
		String star1 = filmDetail.getActor1();
		String star2 = filmDetail.getActor2();
		// Actors are shown when either one is non-empty. Actor1 "A" with actor2 "" gives "A " with
		// a trailing space.
		if (!star1.equals("") || !star2.equals(""))
			starView.setText(filmDetail.getActor1() + " " + filmDetail.getActor2());
		else
			starView.setText("暂无");
		// A plot is indented with two full-width spaces. Without one, the view is centered and
		// shows a fixed no-plot message.
		String plot = filmDetail.getSummary();
		if (null != plot && !plot.equals(""))
			merchantsView.setText("　　" + plot);
		else
		{
			merchantsView.setGravity(Gravity.CENTER);
			merchantsView.setText("暂无该影片剧情信息");
		}
		// Registers a new pre-draw listener on every fillDetails call.
		setupExpandLimit(merchantsView, moreMerchantsImage);

		// 设置放映影院内容

		if (messageText != null && !messageText.equals(placeholderText))
			bottomLayout.setVisibility(View.VISIBLE);
		else
			bottomLayout.setVisibility(View.GONE);

		// The score is included only when the rating is non-empty and above zero. For example,
		// "7.5" becomes "7.5分", while "0" is left out.
		String rating = filmDetail.getRatingFinal();
		String scoreString = "";

		if (!rating.equals("") && Float.parseFloat(rating) > 0)
			scoreString = rating + "分";
		String directorString = "";
		if (null != director && !director.equals(""))
			directorString = " 导演：" + filmDetail.getDirector();
		String actorString = "";
		if (!star1.equals("") || !star2.equals(""))
			actorString = " 主演：" + star1 + " " + star2;
		// Joins the bracketed title, the optional score, director and actor parts, and the app
		// name into the text handed to the share dialog.
		shareText = "《" + filmDetail.getTitleCn() + "》 " + scoreString + directorString + actorString + "  (来自#" + getString(R.string.app_name)
				+ "# For Android) 下载地址：http://www.download.example/app/wifi/";

		// posters comes from the show list and feeds the adapter. stills comes from the picture
		// list.
		posters = (ArrayList) filmDetail.getShowList();
		stills = (ArrayList) filmDetail.getPictureList();
		// 给照片填充
		imageAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View arg0)
	{
		// Sharing needs a loaded film with a non-empty movie id, and ShareSDK is initialised just
		// before the dialog opens.
		switch (arg0.getId())
		{
			case R.id.share:
				if (null != filmDetail && !filmDetail.getMovieId().equals(""))
				{
					ShareSDK.initSDK(this);
					showShareDialog(false, null, shareText, filmDetail.getTag(), null);
				}
				break;

			case R.id.back:
				this.finish();
				break;
			case R.id.merchants_info:
				toggleExpand(merchantsView, moreMerchantsImage);
				break;
			case R.id.film_lookpq:
				// Does nothing until the film has loaded. Once it has, the cinema list opens for
				// that film's id.
				if (null == filmDetail)
					break;
				Intent intent = new Intent(this, MoviePlayCinemaActivity.class);
				intent.putExtra("movieid", filmDetail.getMovieId());
				this.startActivity(intent);
				break;
		}
	}

	/**
	 * The count is the size of posters, or 0 while it is null. getItem and getItemId both return
	 * the position itself.
	 */
	private class ImageAdapter extends BaseAdapter
	{

		private ImageLoadingListener firstDisplayListener = new FadeInDisplayListener();
		private Context context;
		private int layoutId;

		public ImageAdapter(Context context, int layoutId)
		{
			this.context = context;
			this.layoutId = layoutId;

		}

		public int getCount()
		{
			if (null != posters)
				return posters.size();
			else
				return 0;

		}

		public Object getItem(int position)
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			// Inflates and tags a holder only for new rows. Recycled rows reuse the holder stored
			// in their tag.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(context).inflate(layoutId, null);
				holder = new ViewHolder();

				holder.poster = (ImageView) convertView.findViewById(R.id.imageid);

				convertView.setTag(holder);
			}
			else
				holder = (ViewHolder) convertView.getTag();

			// The size check skips loading when position is past the end of posters.
			if (convertView != null && null != posters && posters.size() > position)
			{
				// Loads the URI at this position into the cell with the shared options. The
				// listener fades in only URIs it has not seen before.
				FilmDetailActivity.this.imageLoader.displayImage((String) posters.get(position), holder.poster, displayOptions, firstDisplayListener);

			}

			return convertView;
		}
	}

	private class ViewHolder
	{
		ImageView poster;

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Also clears the image loader's memory and disc caches, so images are fetched again the
		// next time they are shown.
		ShareSDK.stopSDK(this);
		if (imageLoader != null)
		{
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}

	}

	/**
	 * Attaches a FilmDetailPreDrawListener that receives this activity, the text view and its
	 * toggle icon.
	 */
	private void setupExpandLimit(TextView detail, ImageView moreButton)
	{
		detail.getViewTreeObserver().addOnPreDrawListener(new FilmDetailPreDrawListener(this, detail, moreButton));
	}

	/**
	 * Picks the expanded limit by view id: merchants, restaurant or atmosphere. Collapsing always
	 * uses collapsedMaxLines. The icon switches between up and down to match, and postInvalidate
	 * requests a redraw.
	 */
	private void toggleExpand(TextView detail, ImageView moreButton)
	{
		DialogUtil.logMessage("isMaxLines", "isMaxLines:" + isExpanded);

		switch (detail.getId())
		{
			case R.id.merchants:
				if (!isExpanded)
				{
					DialogUtil.logMessage("get_txt_more", "merchants:" + merchantsView.getLineCount() + ",maxMerchants:" + maxMerchantsLines);
					detail.setMaxLines(maxMerchantsLines);
					detail.postInvalidate();
					isExpanded = true;
					moreButton.setBackgroundResource(R.drawable.up_icon);
				}
				else
				{
					detail.setMaxLines(collapsedMaxLines);
					detail.postInvalidate();
					isExpanded = false;
					moreButton.setBackgroundResource(R.drawable.down_icon);
				}
				break;
			case R.id.restaurant:

				if (!isExpanded)
				{
					detail.setMaxLines(maxRestaurantLines);
					detail.postInvalidate();
					isExpanded = true;
					moreButton.setBackgroundResource(R.drawable.up_icon);
				}
				else
				{
					detail.setMaxLines(collapsedMaxLines);
					detail.postInvalidate();
					isExpanded = false;
					moreButton.setBackgroundResource(R.drawable.down_icon);
				}
				break;
			case R.id.atmosphere:
				if (!isExpanded)
				{
					detail.setMaxLines(maxAtmosphereLines);
					detail.postInvalidate();
					isExpanded = true;
					moreButton.setBackgroundResource(R.drawable.up_icon);
				}
				else
				{
					detail.setMaxLines(collapsedMaxLines);
					detail.postInvalidate();
					isExpanded = false;
					moreButton.setBackgroundResource(R.drawable.down_icon);
				}
				break;

		}
	}

	// Fades an image in only the first time its URL is displayed
	private static class FadeInDisplayListener extends SimpleImageLoadingListener
	{
		/**
		 * Static and synchronized, so one record of faded URIs is shared by every adapter instance
		 * for the life of the process. contains scans the list linearly.
		 */
		static final List loadedUrls = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			// A null bitmap skips both the fade and the record.
			if (loadedImage != null)
			{
				ImageView imageView = (ImageView) view;
				boolean displayedBefore = loadedUrls.contains(imageUri);
				if (!displayedBefore)
				{
					// Fades over 500 milliseconds, then records the URI so later displays of the
					// same URI appear without the fade.
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}

	/**
	 * Dismisses the loading dialog shown in onCreate and nulls it, so later calls do nothing.
	 * Exceptions from dismiss are printed.
	 */
	void dismissProgressDialog()
	{
		try
		{
			if (progressDialog != null)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Raw AsyncTask. args[0] is the key and args[1] is the movie id taken from the intent.
	 */
	class LoadFilmDetailTask extends AsyncTask
	{
		@Override
		protected Object doInBackground(Object... arg0)
		{
			return fetchFilmDetail((String[]) arg0);
		}

		@Override
		protected void onPostExecute(Object result)
		{
			handleResult((String) result);
		}

		/**
		 * Only the "getfilmDetail" key fetches. Any other key returns "", and then no message is
		 * sent.
		 */
		protected String fetchFilmDetail(String... args)
		{
			String filmDetailResult = "";

			if (args[0].equals("getfilmDetail"))
			{
				// filmDetail is assigned on the background thread. A null result means "mi_error".
				filmDetail = RemoteDataParser.fetchMovie(FilmDetailActivity.this, args[1]);
				if (filmDetail != null)
				{
					filmDetailResult = "state_FilmDetailInfo";
				}
				else
				{
					filmDetailResult = "mi_error";
				}
			}

			return filmDetailResult;
		}

		/**
		 * Sends what 515 when filmDetail loaded and what -1 on "mi_error". The progress dialog is
		 * not dismissed here.
		 */
		protected void handleResult(String result)
		{
			super.onPostExecute(result);
			if (result.equals("state_FilmDetailInfo"))
			{
				Message filmDetailFinishedMessage = Message.obtain();
				filmDetailFinishedMessage.what = 515;
				handler.sendMessage(filmDetailFinishedMessage);
			}
			else if (result.equals("mi_error"))
			{
				Message netErrorMessage = Message.obtain();
				netErrorMessage.what = -1;
				handler.sendMessage(netErrorMessage);
			}
		}
	}

}
