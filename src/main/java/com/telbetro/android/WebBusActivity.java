/*
 * Opens a fixed bus page in a WebView with JavaScript and zoom enabled, under the title "公交". A
 * back-arrow listener and the chrome and page clients are each built with this activity. The Back
 * key steps back through page history before finishing. Package-visible fields hold the loading
 * dialog, load flag and no-data layout, and dismissProgressDialog clears the dialog.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.common.BaseActivity;

public class WebBusActivity extends BaseActivity {
    WebView webView;
    RelativeLayout noDataLayout;
    final Activity activity = this;
    ProgressDialog loadingDialog = null;
    TextView titleView;
    ImageView backButton;
    boolean loadSuccess = true;
    private RelativeLayout movieTopLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, R.layout.movie_layout, null);
        setContentView(rootView);
        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_tmd);
        rootView.startAnimation(alphaAnimation);
        titleView = (TextView) this.findViewById(R.id.title_text);
        titleView.setText("公交");
        backButton = (ImageView) this.findViewById(R.id.back);
        noDataLayout = (RelativeLayout) this.findViewById(R.id.nodataid);
        movieTopLayout = (RelativeLayout) this.findViewById(R.id.movietopid);
        webView = (WebView) findViewById(R.id.wxxy_web_lay);
        //启用支持javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        webView.setWebChromeClient(new BusWebChromeClient(this));
        webView.setWebViewClient(new BusWebViewClient(this));
        webView.loadUrl("http://www.portal.example/bus.php?mobile=2");
        backButton.setOnClickListener(new BusBackClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果点击回退键，回退上级目录，否则退出当前窗体
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the key after goBack keeps the activity open while the WebView still has
            // history.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                // Without history the activity finishes, and the event is still passed on to
                // super.onKeyDown.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The field is set to null after dismiss, so later calls do nothing. Exceptions raised while
     * dismissing are printed rather than rethrown.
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
