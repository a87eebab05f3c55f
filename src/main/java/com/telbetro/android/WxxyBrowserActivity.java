/*
 * Shows a web page in a ProgressWebView, taking its address and header title from the intent
 * extras "wapUrl" and "wapTitle". The menu button opens SelectWxxyMenuActivity with the same
 * address under request code 20, and an OK result reloads the page. Back moves through the web
 * history before it closes the screen.
 */
package com.telbetro.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.views.ProgressWebView;

public class WxxyBrowserActivity extends BaseActivity implements View.OnClickListener{

	ProgressWebView webView;
	TextView titleView;
	Intent intent;
	RelativeLayout noDataLayout;
	final Activity self = this;
	ProgressDialog progressDialog = null;
	boolean firstLoad = true;
	private String url = ""; 
	private String title = ""; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxxy_browser_layout);
		MyApplication.getInstance().addActivity(this); 
		intent = getIntent();
		url = intent.getStringExtra("wapUrl");
		title = intent.getStringExtra("wapTitle");
		DialogUtil.logMessage("", url+"");
		
		findViewById(R.id.wap_menu).setOnClickListener(this);;
		
		noDataLayout = (RelativeLayout)findViewById(R.id.nodataid);
		webView = (ProgressWebView)findViewById(R.id.wxxy_web_lay);
		titleView = (TextView)findViewById(R.id.wap_title);
		titleView.setText(title);
		// JavaScript is enabled, and the wide viewport together with overview mode makes a page
		// start out fitted to the screen width, which the user can zoom.
		webView.getSettings().setJavaScriptEnabled(true);    
		webView.getSettings().setSupportZoom(true);    
		webView.getSettings().setUseWideViewPort(true);    
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebChromeClient(new WxxyBrowserChromeClient(this));
		webView.setWebViewClient(new WxxyBrowserWebViewClient(this));
		webView.loadUrl(url);
		findViewById(R.id.back).setOnClickListener(new WxxyBrowserBackClickListener(this));

	}
	 @Override
	 public void onClick(View v) {
			switch (v.getId()) {
		
			case R.id.wap_menu:{
				intent = new Intent(this, SelectWxxyMenuActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("wapUrl", url);
				intent.putExtras(bundle);
				// Request code 20 is the only one that onActivityResult acts on.
				startActivityForResult(intent, 20);
			}
				break;					
			default:
				break;
			}
		}
	 
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			DialogUtil.logMessage("WxxyBrowserActivity", "onActivityResult:"+requestCode+",resultCode:"+resultCode);
			// Only RESULT_OK for request 20 reloads the page; other results and codes are ignored.
			if(resultCode == RESULT_OK){
				switch (requestCode) {
				case 20:
					webView.reload();
					break; 
				default:
					break;
				}
			}
		}
	 void dismissProgressDialog() {
			try {
				// Clearing the field makes repeated calls do nothing; any exception from dismiss
				// is printed and otherwise ignored.
				if(progressDialog != null){
		        	progressDialog.dismiss();
		        	progressDialog = null;
		        }
			} catch (Exception e) {
				e.printStackTrace();
			}

		    }
	 
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode== KeyEvent.KEYCODE_BACK){
	            // With history, Back goes to the previous page and is consumed; without it, the
	            // activity finishes and the key also goes on to the superclass.
	            if (webView.canGoBack()){
	            	webView.goBack();
	                return true;
	            }else{
	               finish();
	            }
	       }
	        return super.onKeyDown(keyCode, event);
	    } 
}
