/*
 * Handler for the no-data layout that is shown after a non-portal URL starts in WebMovieActivity.
 * It loads the hot-movie page and sets loadSuccess true, so onPageFinished hides the layout.
 */
package com.telbetro.android;

import android.view.View;

class MovieHomeClickListener implements View.OnClickListener {

    final MovieWebViewClient owner;

    MovieHomeClickListener(MovieWebViewClient movieWebViewClient) {
        owner = movieWebViewClient;
    }

    public void onClick(View view) {
        
        owner.activity.webView.loadUrl("http://www.portal.example/chepiao/movie/movieHot.php");
        owner.activity.loadSuccess = true;
    }
}
