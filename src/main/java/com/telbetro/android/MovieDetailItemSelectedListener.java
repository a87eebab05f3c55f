/*
 * Reacts to a new selection in the film gallery. It shows the film name, stores the bottom image's
 * tag on toFilmLayout, dims every visible poster and highlights the chosen one. It then points
 * showtimes at the chosen film's comment list and refreshes the adapter.
 */
package com.telbetro.android;

import android.view.View;
import android.widget.AdapterView;

import com.telbetro.cinema.MovieInfo;

import java.util.ArrayList;

class MovieDetailItemSelectedListener

implements android.widget.AdapterView.OnItemSelectedListener

{



    MovieDetailItemSelectedListener(MovieDetailActivity moviedetailactivity)

    {

        activity = moviedetailactivity;

    }



    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long l)

    {

        // Each gallery child's tag must be a GalleryHolder, whose poster image tag holds the name
        // that is displayed.
        activity.filmSelName.setText(((MovieDetailActivity.GalleryHolder)view.getTag()).posterImage.getTag().toString());

        activity.toFilmLayout.setTag(((MovieDetailActivity.GalleryHolder)view.getTag()).bottomImage.getTag());

        int childCount = parent.getChildCount();

        // Only the currently visible children are dimmed to alpha 100; the selected one is then
        // set back to 255.
        for(int i = 0; i < childCount; i++)

            ((MovieDetailActivity.GalleryHolder)parent.getChildAt(i).getTag()).posterImage.setAlpha(100);



        ((MovieDetailActivity.GalleryHolder)view.getTag()).posterImage.setAlpha(255);

        activity.selectedIndex = position;

        MovieInfo currentFilm = (MovieInfo)activity.films.get(position);

        activity.showtimes = (ArrayList)currentFilm.getCommentList();

        activity.adapter.notifyDataSetChanged();

    }



    @Override
    public void onNothingSelected(AdapterView adapterview)

    {

    }



    final MovieDetailActivity activity;

}
