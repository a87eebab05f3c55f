/*
 * Opens FilmDetailActivity for a tapped movie row. It reads the MovieInfo at that position from
 * the activity's adapter and passes its id, plus its show time when the row falls in the playing
 * part of the list.
 */
package com.telbetro.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telbetro.cinema.MovieInfo;

class MoviePlayingItemClickListener implements AdapterView.OnItemClickListener {
     
    final MoviePlayingHandler handler;

    MoviePlayingItemClickListener(MoviePlayingHandler h) {
        super();
        this.handler = h;
    }
    
    
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		MovieInfo movie = handler.activity.adapter.getMovie(arg2);
        // An id containing "*" loses its last character, and the change is written back into the
        // MovieInfo itself. For example, "123*" becomes "123" for later taps too.
        if(movie.getMovieId().indexOf("*") != -1){
    			movie.setMovieId(movie.getMovieId().substring(0, movie.getMovieId().length()-1));
        }
        Intent intent = new Intent(handler.activity,FilmDetailActivity.class);
        intent.putExtra("movieid", movie.getMovieId());
        // Positions below playingMovies.size() are playing movies; later positions come after the
        // separator and get no "message" extra.
        if(arg2 < handler.activity.playingMovies.size()){
          intent.putExtra("message", movie.getShowTime());
        }
        handler.activity.startActivity(intent); 		
	}
	
}
