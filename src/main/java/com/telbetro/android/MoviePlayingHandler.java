/*
 * Handles load results for MoviePlayingActivity on the UI thread. Code 30 builds the list adapter
 * from playingMovies and caches movieItems into the "movielist" preferences. Code 32 appends
 * comingMovies after a separator, 31 swaps the list for the no-data layout, and 33 shows a short
 * toast. Codes 30 and 32 only touch the list while the progress dialog is still showing. Code 32
 * appends to activity.adapter, the adapter that code 30 sets and MoviePlayingItemClickListener
 * reads.
 */
package com.telbetro.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvivel.common.ForumConfig;
import com.telbetro.cinema.MovieInfo;

import java.util.HashMap;

/**
 * 正在热映
 */
class MoviePlayingHandler extends Handler{
    
    final MoviePlayingActivity activity;

	MoviePlayingHandler(MoviePlayingActivity a) {
        activity = a;
    }

	public void handleMessage(Message msg){
		// count is only used by the caching part of case 30.
		int count = 0;
		switch(msg.what){
		case 30:
			// When the dialog is no longer showing, case 30 does nothing at all: no list is built
			// and nothing is cached.
			if (activity.progressDialog.isShowing()) {
			activity.dismissProgressDialog();
		    activity.noDataLayout.setVisibility(View.GONE);
		    activity.movieList = (ListView)activity.findViewById(R.id.movieList);
			activity.movieList.setVisibility(View.VISIBLE);
		    // A fresh adapter drops any earlier rows, then playingMovies are added in list order.
		    activity.adapter = activity.new MovieListAdapter();
		    for(int i = 0 ; i < activity.playingMovies.size() ; i++){
		    	activity.adapter.addMovie((MovieInfo) activity.playingMovies.get(i));
		    }
		   
		    activity.movieList.setAdapter(activity.adapter);
		    
			// 电影列表Item点击
		    activity.movieList.setOnItemClickListener(new MoviePlayingItemClickListener(this));		    
		    
      		// 缓存列表数据到本地
      		activity.prefs = activity.getSharedPreferences("movielist", Context.MODE_PRIVATE);  
      		// The cache is keyed by index: "count" holds the number of entries and each field is
      		// stored as name_index, e.g. the third entry's title under "titlecn_2".
      		activity.prefsEditor = activity.prefs.edit();
      		
      		count = activity.movieItems.size();
      		activity.prefsEditor.putInt("count", count);  
      		
      		HashMap<String,String> tempEntry = null;
      		
      		// Keys written by an earlier, longer list keep their values, so readers must stop at
      		// "count".
      		for (int i = 0; i < count; i++) {  
      			tempEntry = (HashMap<String,String>) activity.movieItems.get(i);
      			activity.prefsEditor.remove("cover" + "_" + i);
          		activity.prefsEditor.putString("cover" + "_" + i, tempEntry.get("cover").toString()); 
          		activity.prefsEditor.remove("titlecn" + "_" + i);
          		activity.prefsEditor.putString("titlecn" + "_" + i, tempEntry.get("titlecn").toString()); 
          		activity.prefsEditor.remove("ratingfinal" + "_" + i);
          		activity.prefsEditor.putString("ratingfinal" + "_" + i, tempEntry.get("ratingfinal").toString());
          		activity.prefsEditor.remove("plot" + "_" + i);
          		activity.prefsEditor.putString("plot" + "_" + i, tempEntry.get("plot").toString());
          		activity.prefsEditor.remove("comments" + "_" + i);
          		activity.prefsEditor.putString("comments" + "_" + i, tempEntry.get("comments").toString());
          		activity.prefsEditor.remove("movieid" + "_" + i);
          		activity.prefsEditor.putString("movieid" + "_" + i, tempEntry.get("movieid").toString());
      		}
                 
      		// commit writes the whole batch at once on this thread.
      		activity.prefsEditor.commit(); // 提交 
			}
		    break;
		case 31:
			activity.dismissProgressDialog();
			activity.findViewById(R.id.movieList).setVisibility(View.GONE);
			activity.noDataLayout.setVisibility(View.VISIBLE);
			break;
		case 32:
			// If the dialog has already closed, the coming movies are not appended. Instead
			// ForumConfig.selectedIndex is set to -1 and the static gotoMovieLayout is shown.
			if (!activity.progressDialog.isShowing()) {
				ForumConfig.selectedIndex = -1;
				MoviePlayingActivity.gotoMovieLayout.setVisibility(View.VISIBLE);
				return;
			}
			activity.dismissProgressDialog();
			activity.noDataLayout.setVisibility(View.GONE);
		    for(int i = 0 ; i < activity.comingMovies.size() ; i++){
		    	// The separator goes in once, before the first coming movie. With coming movies A,
		    	// B and C, the adapter gains separator, A, B, C after the playing rows.
		    	if (i == 0) {
		    		activity.adapter.addSeparator((MovieInfo) activity.comingMovies.get(i));
		    	}
		    	activity.adapter.addMovie((MovieInfo) activity.comingMovies.get(i));
		    }
		    // The adapter is already attached to movieList and was changed in place, so it must be
		    // told to redraw.
		    activity.adapter.notifyDataSetChanged();
		    break;
		case 33:
			activity.dismissProgressDialog();
			// Code 33 shows a fixed message for a short duration.
			Toast toast = Toast.makeText(activity,
					"\u7cfb\u7edf\u7e41\u5fd9,\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT);
			toast.show();
			break;
		default:
			break;
		}
	}
	
}
