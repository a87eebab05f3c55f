/*
 * Handler for the no-data layout that is shown after a non-portal URL starts in WebLvYouActivity.
 * It loads the lvyou home page and sets loadSuccess true, so onPageFinished hides the layout.
 */
package com.telbetro.android;

import android.view.View;

class LvYouHomeClickListener implements View.OnClickListener {

    final LvYouWebViewClient owner;

    LvYouHomeClickListener(LvYouWebViewClient lywebViewClient) {
        owner = lywebViewClient;
    }

    public void onClick(View view) {
        
        owner.activity.webView.loadUrl("http://www.portal.example/lvyou.php?mobile=2");
        owner.activity.loadSuccess = true;
    }
}
