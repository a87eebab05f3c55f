/*
 * Hosts a web page in a WebView with JavaScript and zoom enabled, fading the layout in with an
 * alpha animation under a fixed title. The back key first walks back through the WebView history.
 * It only closes the activity once there is nothing left to go back to.
 */
package com.telbetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.MyApplication;

public class ZdtHomeActivity extends BaseActivity
{
    WebView webView;
    TextView titleText;
	final Activity activity = this;
    
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        View view = View.inflate(this, R.layout.wxxy_web_layout, null);
        setContentView(view);
        MyApplication.getInstance().addActivity(this);
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_tmd));
        
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("违章查询");
			
        webView = (WebView) findViewById(R.id.wxxy_web_lay);
 
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
          
        webView.setWebChromeClient(new HomeChromeClient(this));
        webView.setWebViewClient(new HomeWebViewClient(this));
        webView.loadUrl("http://violation.example/?app=1");
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result;
    	// For example, after following two links, two back presses return to the first page, and a
    	// third calls finish() and then the default key handling.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
    		webView.goBack();
    		result = true;
    	} else {
    		if (keyCode == KeyEvent.KEYCODE_BACK) {
    			finish();
    		}
    		result = super.onKeyDown(keyCode, event);
    	}
    	return result;
    }
}
