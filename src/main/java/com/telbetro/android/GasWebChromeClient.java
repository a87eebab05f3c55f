/*
 * Reflects page loading in WebGasActivity. The host activity's title shows "Loading..." with a
 * progress value until 100 percent, then the app name. Page titles are copied into titleView while
 * loadSuccess holds.
 */
package com.telbetro.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.zenvivel.common.DialogUtil;

class GasWebChromeClient extends WebChromeClient {
    final WebGasActivity activity;

    GasWebChromeClient(WebGasActivity webGasActivity) {
        activity = webGasActivity;
    }

    public void onProgressChanged(WebView view, int progress) {
            
            activity.activity.setTitle("Loading...");
            // Scales the 0-100 WebView progress to setProgress's 0-10000 range; 30 becomes 3000.
            activity.activity.setProgress(progress * 100);

            if (progress == 100)
                activity.activity.setTitle(R.string.app_name);
    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        DialogUtil.logMessage("title...","the wxweb title=== "+ title+",title_text="+activity.titleView.getText());
        // Titles that arrive while loadSuccess is false leave titleView unchanged.
        if(activity.loadSuccess)
            activity.titleView.setText(title);
    }

}
