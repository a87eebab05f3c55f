/*
 * Loads the URL from the "wapUrl" intent extra into a WebView titled from "wapTitle", and reads
 * the saved "uid" from the "loginInfo" preferences. GasPageClient keeps every navigation inside
 * the WebView and shows a progress dialog while each page loads. After every load it injects a
 * script that sends each anchor click to ImageJsBridge.openA, which opens the dialer for tel:
 * links. Load errors clear loadSuccess, which shows the no-data layout and arms a retry listener
 * with the failing URL. onResume and onPause forward lifecycle events to Umeng analytics and
 * JPush.
 */
package com.telbetro.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;

public class WebGasActivity extends BaseActivity {
    WebView webView;
    final Activity activity = this;
    private ProgressDialog loadingDialog = null;
    boolean loadSuccess = true;
    private RelativeLayout noDataLayout;
    private String pageUrl;
    private String pageTitle = "";
    Intent intent;
    TextView titleView;
    private ImageView backButton;
    public String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initPage(savedInstanceState, this.getClass().getName());
        View rootView = View.inflate(this, R.layout.wxxy_web_gas_layout, null);
        setContentView(rootView);
        // The close control starts hidden.
        findViewById(R.id.xx).setVisibility(View.GONE);
        intent = this.getIntent();
        pageUrl = intent.getStringExtra("wapUrl");
        pageTitle = intent.getStringExtra("wapTitle");
        backButton = (ImageView) this.findViewById(R.id.back);
        titleView = (TextView) this.findViewById(R.id.title_text);
        titleView.setText(pageTitle);
        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_tmd);
        rootView.startAnimation(alphaAnimation);
        SharedPreferences prefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        userId = prefs.getString("uid", "");
        noDataLayout = (RelativeLayout) this.findViewById(R.id.nodataid);
        webView = (WebView) findViewById(R.id.wxxy_web_lay);
        //启用支持javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        webView.setWebChromeClient(new GasWebChromeClient(this));
        webView.setWebViewClient(new GasPageClient());
        webView.loadUrl(pageUrl);
        webView.requestFocus();
        // The bridge is registered as "imagelistner", the same name the injected script calls
        // through window.imagelistner.
        webView.addJavascriptInterface(new ImageJsBridge(this), "imagelistner");
        backButton.setOnClickListener(new GasBackClickListener(this));
        findViewById(R.id.xx).setOnClickListener(new GasCloseClickListener(this));
    }

    /**
     * Replaces the onclick of every anchor in the current document so that it passes the anchor's
     * href to the bridge's openA. The injection has to be repeated after each page load because a
     * new document carries no such handlers.
     */
    private void injectImageListener() {
        webView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"a\"); "
                + "for(var i=0;i<objs.length;i++) " + " {" + "    objs[i].onclick=function() " + "     {"
                + "          window.imagelistner.openA(this.href);" + "      }" + "  }" + "})()");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果点击回退键，回退上级目录，否则退出当前窗体
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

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

    class GasPageClient extends WebViewClient {
        final WebGasActivity activity = WebGasActivity.this;
        private GasPageClient() {}

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Checks the URL's first three characters, so tel: URLs never trigger the error toast
            // or the no-data state.
            if (failingUrl != null && !"tel".equals(failingUrl.substring(0, 3))) {
                loadSuccess = false;
                AppUtils.showToast(WebGasActivity.this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
                view.stopLoading();
                dismissProgressDialog();
                // The retry listener receives this client and the failing URL, so a tap on the
                // no-data area can target the page that failed.
                noDataLayout.setOnClickListener(new GasRetryClickListener(this, failingUrl));
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL itself keeps every link inside this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (url != null && !"tel".equals(url.substring(0, 3))) {
                super.onPageStarted(view, url, favicon);
                // A new dialog is created for each started page and kept in the field that
                // dismissProgressDialog clears on finish or on error.
                loadingDialog = DialogUtil.showProgressDialog(WebGasActivity.this, null, "数据加载中....", false, true);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (url != null && !"tel".equals(url.substring(0, 3))) {
                super.onPageFinished(view, url);
                // The anchor handlers are re-injected here because each finished page is a fresh
                // document.
                injectImageListener();
                dismissProgressDialog();
                // The no-data layout reflects loadSuccess, which onReceivedError sets to false
                // when a non-tel URL fails.
                if (loadSuccess) {
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                if (url.equalsIgnoreCase(pageUrl)) {
                    backButton.setImageResource(R.drawable.left1);
                } else {
                    backButton.setImageResource(R.drawable.left1);
                }
            }
        }
    }

    public class ImageJsBridge {
        private Context context;

        public ImageJsBridge(Context context) {
            this.context = context;
        }

        /** 拨打页面中的电话链接 */
        public void openA(String uri) {
            if (uri != null && "tel".equals(uri.substring(0, 3))) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                startActivity(callIntent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(this.getClass().getName());
        cn.jpush.android.api.JPushInterface.onResume(this);
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(this.getClass().getName());
        cn.jpush.android.api.JPushInterface.onPause(this);
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
