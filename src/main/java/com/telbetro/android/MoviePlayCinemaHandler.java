/*
 * Runs on the handler's looper and switches MoviePlayCinemaActivity between its cinema list and
 * its no-data layout, in both cases closing the progress dialog first. On a successful load it
 * binds activity.cinemas to the list and installs CinemaItemClickListener, which reads back
 * through this handler's activity field.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.HashMap;

/**
 * Message 36 means the cinema data is loaded and can be shown; 37 means the load failed or found
 * no cinema. Any other code is ignored.
 */
class MoviePlayCinemaHandler extends Handler{
    
    final MoviePlayCinemaActivity activity;

	MoviePlayCinemaHandler(MoviePlayCinemaActivity a) {
        activity = a;
    }
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 36:
			activity.dismissProgressDialog();
			activity.noDataLayout.setVisibility(View.GONE);
			// The ListView is looked up again here and stored in activity.listView for later code
			// to use.
			activity.listView = (ListView)activity.findViewById(R.id.moviePlayCinema);
			activity.listView.setVisibility(View.VISIBLE);
	        // Each cinemas map fills four row views by key: "cname", "price", "changci" and "juli"
	        // map in order to the four ids listed below.
	        SimpleAdapter adapter = new SimpleAdapter(
	        		activity,
	        		activity.cinemas,
	        		R.layout.movie_playcinema_list_item,
	        		new String[] { "cname", "price", "changci", "juli" },
	        		new int[] {R.id.playcinemaName, R.id.cankao, R.id.changci, R.id.juli}
	        		);
		
			activity.listView.setAdapter(adapter);
			// 影院列表Item点击
			activity.listView.setOnItemClickListener(new CinemaItemClickListener(this));
			
			// The movie title shown above the list is read from the first cinema map's "movieName"
			// entry.
			activity.movieNameView.setText(((HashMap<String,String>)activity.cinemas.get(0)).get("movieName").toString());

			break;
		case 37:
			activity.dismissProgressDialog();
			activity.findViewById(R.id.moviePlayCinema).setVisibility(View.GONE);
			activity.noDataLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
