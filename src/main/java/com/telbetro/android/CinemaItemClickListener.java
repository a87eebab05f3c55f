/*
 * Opens MovieDetailActivity for the tapped cinema row. It passes that row's cinema id and name,
 * plus the activity's movie id, as intent extras.
 */
package com.telbetro.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class CinemaItemClickListener implements AdapterView.OnItemClickListener {
     
    final MoviePlayCinemaHandler handler;

    CinemaItemClickListener(MoviePlayCinemaHandler h) {
        super();
        this.handler = h;
    }


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(handler.activity, MovieDetailActivity.class) ;
		// The row position arg2 indexes handler.activity.cinemas directly, the same list the
		// SimpleAdapter shows, so position 2 reads the third map.
		intent.putExtra("cinemaid", ((HashMap<String,String>)handler.activity.cinemas.get(arg2)).get("cinemaid").toString());
		intent.putExtra("cinamename", ((HashMap<String,String>)handler.activity.cinemas.get(arg2)).get("cname").toString());
		intent.putExtra("movieid", handler.activity.movieId);
		handler.activity.startActivity(intent);  
	}
}
