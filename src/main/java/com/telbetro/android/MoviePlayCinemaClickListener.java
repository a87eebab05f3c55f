/*
 * Click listener that reloads MoviePlayCinemaActivity's data by calling its loadData each time the
 * bound view is tapped.
 */
package com.telbetro.android;

import android.view.View;

class MoviePlayCinemaClickListener

implements android.view.View.OnClickListener

{



    MoviePlayCinemaClickListener(MoviePlayCinemaActivity movieplaycinemaactivity)

    {

        activity = movieplaycinemaactivity;

    }



    @Override
    public void onClick(View view)

    {

        activity.loadData();

    }



    final MoviePlayCinemaActivity activity;

}
