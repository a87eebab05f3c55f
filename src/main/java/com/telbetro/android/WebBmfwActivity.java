/*
 * Shows a web page in a WebView that has JavaScript and zoom enabled. The chrome client, page
 * client and back-button listener are each built with this activity. The Back key first walks back
 * through the WebView's history and closes the activity only when there is none. The loading
 * dialog, load flag and no-data layout are package-visible fields, and dismissProgressDialog
 * clears the dialog field.
 */
package com.telbetro.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.common.BaseActivity;

public class WebBmfwActivity extends BaseActivity {
    WebView webView;
    RelativeLayout noDataLayout;
    final Activity activity = this;
    ProgressDialog loadingDialog = null;
    boolean loadSuccess = true;
    private RelativeLayout movieTopLayout;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, R.layout.bmfw_layout, null);
        setContentView(rootView);
        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_tmd);
        rootView.startAnimation(alphaAnimation);
        noDataLayout = (RelativeLayout) findViewById(R.id.nodataid);
        movieTopLayout = (RelativeLayout) findViewById(R.id.movietopid);
        titleView = (TextView) findViewById(R.id.bmfwtitleid);
        webView = (WebView) findViewById(R.id.wxxy_web_lay);
        //启用支持javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        webView.setWebChromeClient(new BmfwChromeClient(this));
        webView.setWebViewClient(new BmfwWebViewClient(this));
        webView.loadUrl("http://www.portal.example/bianmin.php?mobile=2");
        findViewById(R.id.back).setOnClickListener(new BmfwBackClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果点击回退键，回退上级目录，否则退出当前窗体
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true after goBack consumes the key, so the activity stays open while there
            // is page history.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                // With no history, the activity is finished and the key still goes on to
                // super.onKeyDown.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Nulling the field after dismissing makes repeated calls no-ops. Any exception from dismiss
     * is only logged.
     */
    void dismissProgressDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
