/*
 * Shows loading progress and page titles for WebTripActivity. The activity held in self shows
 * "Loading..." and a progress value until 100 percent, then the app name. Each received title is
 * logged and written into titleText.
 */
package com.telbetro.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.zenvivel.common.DialogUtil;

class TripWebChromeClient extends WebChromeClient {
    
    final WebTripActivity activity;

    TripWebChromeClient(WebTripActivity lywebActivity) {
        this.activity = lywebActivity;
    }

    public void onProgressChanged(WebView view, int progress) {
            
            activity.self.setTitle("Loading...");
            // WebView progress runs 0-100 and setProgress expects 0-10000, so 80 becomes 8000.
            activity.self.setProgress(progress * 100);

            if (progress == 100)
                activity.self.setTitle(R.string.app_name);
    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        DialogUtil.logMessage("title...","the trip title=== "+ title+",triptitleid="+activity.titleText.getText());
 
        activity.titleText.setText(title);
    }

}
