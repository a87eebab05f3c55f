/*
 * Full-screen page showing a deal's HTML description with its price and original value. onCreate
 * reads the KeyRecord from the "tuanDetaildata" extra and the uid from the private "loginInfo"
 * preferences, defaulting to an empty string. It shows the price, strikes through the value with a
 * 元 suffix, and loads the deal content into the WebView with JavaScript on and ImageWebViewClient
 * attached. One ButtonClickListener, built with the activity, handles the buy, back and share
 * buttons.
 */
package com.ralrano.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrano.model.KeyRecord;

public class ImageWebContentActivity extends BaseActivity {
    /**
     * Created with the activity at construction, before onCreate runs, and shared by all three
     * buttons.
     */
    private View.OnClickListener clickListener = new ButtonClickListener(this);
    KeyRecord deal;
    SharedPreferences preferences;
    Intent intent;
    ProgressBar progressBar;
    private ImageView backButton,shareButton;
    private TextView priceText,valueText,topBar;
    private Button buyButton;
    private WebView webView;
    String uid = "";
    

 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.deal_web);
		MyApplication.getInstance().registerActivity(this); //注册自己
		
		intent = getIntent();
		// Must be present, since deal is dereferenced below without a null check.
		deal = (KeyRecord)intent.getSerializableExtra("tuanDetaildata");
		preferences = getSharedPreferences("loginInfo",Context.MODE_PRIVATE);
		uid = preferences.getString("uid", "");
		webView = (WebView) findViewById(R.id.deal_about_content);
		progressBar = (ProgressBar)findViewById(R.id.progress);
		progressBar.setVisibility(View.VISIBLE);
		priceText = (TextView)findViewById(R.id.price);
		valueText = (TextView)findViewById(R.id.value);
		priceText.setText(deal.getPrice());
		valueText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		valueText.setText(deal.getValue() + "元");
		
		// With a null base URL the HTML is loaded as about:blank, so relative links in it have no
		// base to resolve against.
		webView.loadDataWithBaseURL(null, deal.getContent(), "text/html", "UTF-8", null);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ImageWebViewClient(this));
		
		buyButton = (Button)findViewById(R.id.buy);
		backButton = (ImageView)findViewById(R.id.back);
		shareButton = (ImageView)findViewById(R.id.share);
		topBar = (TextView)findViewById(R.id.topbar);
		topBar.setText(R.string.dealGallery_detail);
		shareButton.setVisibility(ImageView.VISIBLE); //显示分享
		
		buyButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
		
	}

}
