package com.telbetro.android;

import android.view.View;

class LvYouBackClickListener implements View.OnClickListener {

    final WebLvYouActivity activity;

    LvYouBackClickListener(WebLvYouActivity lyWebActivity) {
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
