/*
 * Click listener that asks MovieLocalActivity to load its cinemas again, calling loadCinemas each
 * time the bound view is tapped.
 */
package com.telbetro.android;

import android.view.View;

class MovieLocalClickListener

implements android.view.View.OnClickListener

{



    MovieLocalClickListener(MovieLocalActivity movielocalactivity)

    {

        activity = movielocalactivity;

    }



    @Override
    public void onClick(View view)

    {

        activity.loadCinemas();

    }



    final MovieLocalActivity activity;

}
