/*
 * Applies background-loaded data to the main screen on the handler's thread, chosen by msg.what:
 * 10 rebuilds the banner, 17 shows and stores the weather, 101 fills the top news slot, 102 the
 * three tip-off slots and 103 the three recommended movies. The list data is read from the shared
 * AppCache lists, which must be filled before the matching message is sent. Image loads go through
 * the activity's shared imageLoader with its options and loading listener. Other codes are
 * ignored.
 */
package com.telbetro.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.model.NewsItem;
import com.zenvivel.frame.JsonProcessor;
import com.telbetro.cinema.AppCache;
import com.telbetro.cinema.MovieInfo;

class MainHandler extends Handler {
	final NewMainActivity activity;

	MainHandler(NewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 10:
				activity.setupBanner();
				break;
			case 17:
    			// The weather views are made visible before any text is filled, so they show even
    			// when the temperature is missing.
    			activity.findViewById(R.id.weather_item1).setVisibility(View.VISIBLE);
				activity.weatherImage.setVisibility(View.VISIBLE);
				if(activity.weatherInfo != null){
					String weatherTmp = activity.weatherInfo.getTemperature();
					// A null or empty temperature leaves the previous top text in place.
					if(weatherTmp != null && !weatherTmp.equals(""))
						activity.weatherTopText.setText(weatherTmp);
				}
				// The forecast is saved to the private "store_weather" preferences first;
				// tempRange and weatherIcon are read from the helper only after saveForecast has
				// run.
				SharedPreferences weatherPreferences = activity.getSharedPreferences("store_weather", Context.MODE_PRIVATE);
				activity.weatherHelper.saveForecast(activity.weatherArray, activity.weatherInfo, weatherPreferences);
				activity.weatherBottomText.setText(activity.weatherHelper.tempRange);
				activity.weatherImage.setBackgroundResource(activity.weatherHelper.weatherIcon);
				break;
			case 101:		//取得新闻列表
				// localNewsList must be non-empty; only the image call below is guarded.
				activity.topNewsTitle.setText(AppCache.localNewsList.get(0).getTitle());
				activity.topNewsContent.setText(AppCache.localNewsList.get(0).getSummary());
				// A failing image request shows a long toast but keeps the title and summary
				// already set above.
				try{
					NewMainActivity.imageLoader.displayImage(AppCache.localNewsList.get(0).getImageUrl(), activity.topNewsImage, activity.imageOptions, activity.loadingListener);
				}catch(Exception e){
					Toast.makeText(activity, "网络繁忙，请稍后再试！", Toast.LENGTH_LONG).show();
				}
				break;
			case 102:		//最新爆料
				try{
					// All three items are fetched before any view is touched: with fewer than
					// three entries get throws, the outer catch logs it and no slot is updated.
					NewsItem firstItem = (NewsItem) AppCache.tipOffList.get(0);
					NewsItem secondItem = (NewsItem) AppCache.tipOffList.get(1);
					NewsItem thirdItem = (NewsItem) AppCache.tipOffList.get(2);
					activity.revelationsTitle1.setText(firstItem.getTitle());
					activity.revelationsContent1.setText(firstItem.getSummary());
					activity.revelationsTitle2.setText(secondItem.getTitle());
					activity.revelationsContent2.setText(secondItem.getSummary());
					activity.revelationsTitle3.setText(thirdItem.getTitle());
					activity.revelationsContent3.setText(thirdItem.getSummary());
					// Image errors are caught separately so the source and reply count rows below
					// are still filled.
					try{
						
						NewMainActivity.imageLoader.displayImage(AppCache.tipOffList.get(0).getImageUrl(), activity.revelationsImg1, activity.imageOptions, activity.loadingListener);
						NewMainActivity.imageLoader.displayImage(AppCache.tipOffList.get(1).getImageUrl(), activity.revelationsImg2, activity.imageOptions, activity.loadingListener);
						NewMainActivity.imageLoader.displayImage(AppCache.tipOffList.get(2).getImageUrl(), activity.revelationsImg3, activity.imageOptions, activity.loadingListener);
					}catch(Exception e){
						Toast.makeText(activity, "网络繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
						JsonProcessor.invokeNoResult("非未知问题", "最新爆料图片加载错误");
					}
					// Source and reply rows are filled last; an exception in any of them skips the
					// remaining rows and is reported through the outer catch.
					TextView revelationsSess1 = (TextView)activity.findViewById(R.id.revelationsSess1);
					revelationsSess1.setText(firstItem.getSource());
					TextView countV1= (TextView)activity.findViewById(R.id.revelationsReplay1);;
					countV1.setText(firstItem.getReplyCount());
					
					TextView revelationsSess2 = (TextView)activity.findViewById(R.id.revelationsSess2);
					revelationsSess2.setText(secondItem.getSource());
					TextView countV2= (TextView)activity.findViewById(R.id.revelationsReplay2);;
					countV2.setText(secondItem.getReplyCount());
					
					TextView revelationsSess3 = (TextView)activity.findViewById(R.id.revelationsSess3);
					revelationsSess3.setText(thirdItem.getSource());
					TextView countV3= (TextView)activity.findViewById(R.id.revelationsReplay3);;
					countV3.setText(thirdItem.getReplyCount());
				}catch(Exception e){
					e.printStackTrace();
					JsonProcessor.invokeNoResult("非未知问题", "最新爆料数据问题");
				}
				break;
			// The covers are rewritten from 100X150 to 172X240 in the cached items before loading.
			// Only the entries the list holds are used; it may have fewer than three. A second
			// message finds nothing left to replace.
			case 103:		//推荐电影
				if (AppCache.hotMovieList.size() > 0)
					((MovieInfo)AppCache.hotMovieList.get(0)).setCover(AppCache.hotMovieList.get(0).getCover().replace("100X150", "172X240"));
				if (AppCache.hotMovieList.size() > 1)
					((MovieInfo)AppCache.hotMovieList.get(1)).setCover(AppCache.hotMovieList.get(1).getCover().replace("100X150", "172X240"));
				if (AppCache.hotMovieList.size() > 2)
					((MovieInfo)AppCache.hotMovieList.get(2)).setCover(AppCache.hotMovieList.get(2).getCover().replace("100X150", "172X240"));
				try{
					// With fewer than three movies, the loads for the entries present are started,
					// then get throws and the toast is shown; the guarded titles below are still
					// set.
					NewMainActivity.imageLoader.displayImage(AppCache.hotMovieList.get(0).getCover(), activity.movieImage1, activity.imageOptions, activity.loadingListener);
					NewMainActivity.imageLoader.displayImage(AppCache.hotMovieList.get(1).getCover(), activity.movieImage2, activity.imageOptions, activity.loadingListener);
					NewMainActivity.imageLoader.displayImage(AppCache.hotMovieList.get(2).getCover(), activity.movieImage3, activity.imageOptions, activity.loadingListener);
				}catch(Exception e){
					Toast.makeText(activity, "网络繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
					JsonProcessor.invokeNoResult("非未知问题", "电影图片加载问题");
				}
				if (AppCache.hotMovieList.size() > 0)
					activity.movieDesc1.setText(AppCache.hotMovieList.get(0).getTitleCn());
				if (AppCache.hotMovieList.size() > 1)
					activity.movieDesc2.setText(AppCache.hotMovieList.get(1).getTitleCn());
				if (AppCache.hotMovieList.size() > 2)
					activity.movieDesc3.setText(AppCache.hotMovieList.get(2).getTitleCn());
				break;
			default:
				break;
		}
	}

}
