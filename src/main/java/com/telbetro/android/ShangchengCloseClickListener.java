/*
 * Close-button handler that finishes WebShangchengActivity at once, without stepping back through
 * the WebView history.
 */
package com.telbetro.android;

import android.view.View;

class ShangchengCloseClickListener implements View.OnClickListener {

    final WebShangchengActivity activity;

    ShangchengCloseClickListener(WebShangchengActivity webShangchengActivity) {
        activity = webShangchengActivity;
    }

    public void onClick(View view) {
            activity.finish();
    }
}
