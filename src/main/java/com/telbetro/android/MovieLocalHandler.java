/*
 * Shows the result of MovieLocalActivity's cinema load on the UI thread. Code 35 hides the
 * progress dialog, shows the no-data layout and a short toast, and hides the list. Code 34 shows
 * the list, binds cinemaMaps to it and installs the item click listener that opens a cinema's
 * detail.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

class MovieLocalHandler

extends Handler

{

    MovieLocalHandler(MovieLocalActivity movielocalactivity)

    {

        super();

        activity = movielocalactivity;

    }



    @Override
    public void handleMessage(Message msg)

    {

        switch(msg.what)

        {

        default:

            break;



        case 35:

            activity.dismissProgressDialog();

            activity.noDataLayout.setVisibility(View.VISIBLE);

            activity.findViewById(R.id.movieLocal).setVisibility(View.GONE);

            Toast.makeText(activity, "\u7CFB\u7EDF\u7E41\u5FD9,\u8BF7\u7A0D\u540E\u518D\u8BD5", Toast.LENGTH_SHORT).show();

            break;



        case 34:

            activity.dismissProgressDialog();

            activity.noDataLayout.setVisibility(View.GONE);

            activity.listView = (ListView)activity.findViewById(R.id.movieLocal);

            activity.listView.setVisibility(View.VISIBLE);

            // SimpleAdapter maps each row's "cname", "address" and "icon" entries to the name,
            // address and image views in that order, so the map keys must match these strings.
            android.widget.SimpleAdapter adapter = new SimpleAdapter(activity, activity.cinemaMaps, R.layout.movie_local_list_item, new String[] {

                "cname", "address", "icon"

            }, new int[] {

                R.id.cinemaName, R.id.cinemaAddress, R.id.cinemaImg

            });

            activity.listView.setAdapter(adapter);

            // The click listener is given this handler and reaches the activity through it.
            activity.listView.setOnItemClickListener(new MovieLocalItemClickListener(this));

            break;

        }

    }



    final MovieLocalActivity activity;

}
