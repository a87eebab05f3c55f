package com.telbetro.android;

import android.view.View;

class MovieBackClickListener implements View.OnClickListener {

    final WebMovieActivity activity;

    MovieBackClickListener(WebMovieActivity lyWebActivity) {
        activity  = lyWebActivity;
    }

    /**
     * Steps back through the WebView history first. The activity finishes when none is
     * left.
     */
    public void onClick(View view) {

        if (activity.webView.canGoBack())
            activity.webView.goBack();
        else
            activity.finish();
    }
}
