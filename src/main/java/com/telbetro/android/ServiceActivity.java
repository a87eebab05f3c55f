/*
 * Serves as a services hub: it shows bottom navigation buttons and a set of service tiles, and
 * routes each click to another screen. All ten views share this object as click listener, and
 * onClick picks the target by view id. Some tiles open a web screen, passing a page address and
 * title as extras. A back press first shows a toast, and a second press within two seconds quits
 * through the application object.
 */
package com.telbetro.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.android.MoreActivity;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.MyApplication;

public class ServiceActivity extends BaseActivity implements View.OnClickListener {
	private TextView mainButton;
	private TextView myButton;
	private TextView moreButton;
	private LinearLayout illegalLayout;
	private LinearLayout travelLayout;
	private LinearLayout convenienceLayout;
	private LinearLayout hospitalLayout;
	private LinearLayout gasLayout;
	private LinearLayout busLayout;
	private LinearLayout wifiLayout;
	
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * hint.
	 */
	private long lastBackPressTime = 0;	//上次按下退出键的时间
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState,this.getClass().getName());
		setContentView(R.layout.wxxy_service);
		// Registers this screen with the application object, whose exit() is what handleBackPress
		// calls to quit.
		MyApplication.getInstance().addActivity(this);
		mainButton = (TextView)findViewById(R.id.service_main);
		myButton = (TextView)findViewById(R.id.service_My);
		moreButton = (TextView)findViewById(R.id.service_More);
		
		busLayout = (LinearLayout)findViewById(R.id.service_gj);
		illegalLayout = (LinearLayout)findViewById(R.id.service_wz);
		travelLayout = (LinearLayout)findViewById(R.id.service_cx);
		convenienceLayout = (LinearLayout)findViewById(R.id.service_bm);
		hospitalLayout = (LinearLayout)findViewById(R.id.service_yy);
		gasLayout = (LinearLayout)findViewById(R.id.service_sq);
		wifiLayout = (LinearLayout)findViewById(R.id.service_wifi);
		
		// One listener serves every view, so a new tile must also get a case in onClick or its
		// clicks fall to the default branch and do nothing.
		mainButton.setOnClickListener(this);
		myButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		
		busLayout.setOnClickListener(this);
		illegalLayout.setOnClickListener(this);
		travelLayout.setOnClickListener(this);
		convenienceLayout.setOnClickListener(this);
		hospitalLayout.setOnClickListener(this);
		gasLayout.setOnClickListener(this);
		wifiLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The login id is read again on each click, so a login or logout made on another screen
		// takes effect without recreating this one.
		SharedPreferences loginInfo = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		String uid = loginInfo.getString("uid", "");
		Intent intent = null;
		Bundle bundle = null;
		switch (v.getId()) {					
			case R.id.service_gj:
				// Web tiles hand WebWxActivity the page under "wapUrl" and the title under
				// "wapTitle"; the bianmin tile below uses the same two keys.
				intent = new Intent(this,WebWxActivity.class);
				bundle = new Bundle();
				bundle.putString("wapUrl", "http://www.city-portal.example/bus.php?mobile=2");
				bundle.putString("wapTitle", "公交");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.service_wz:
				SharedPreferences caresInfo = getSharedPreferences("caresInfo", Context.MODE_PRIVATE);
				// -1 means no count was ever saved, so MainActivity of com.lorbezo.android opens.
				// Any saved count, 0 included, goes straight to CarIllegalActivity.
				int count = caresInfo.getInt("count", -1);
				if(count == -1){
					startActivity(new Intent(this,com.lorbezo.android.MainActivity.class));
				}else{
					startActivity(new Intent(this,com.lorbezo.android.CarIllegalActivity.class));
				}
				
				break;
			case R.id.service_cx:
				startActivity(new Intent(this,TravelActivity.class));
				break;
			case R.id.service_bm:
				intent = new Intent(this,WebWxActivity.class);
				bundle = new Bundle();
				bundle.putString("wapUrl", "http://www.city-portal.example/bianmin.php?mobile=2");
				bundle.putString("wapTitle", "便民");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.service_yy:
				startActivity(new Intent(this,HospitalActivity.class));
				break;
			case R.id.service_sq:
				intent = new Intent(this,WebGasActivity.class);
				bundle = new Bundle();
				// When no one is logged in, uid is "" and the address ends in "uid=" with no
				// value.
				bundle.putString("wapUrl", "http://www.city-portal.example/gas.php?uid="+(uid==null?"":uid));
				bundle.putString("wapTitle", "燃气查询");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.service_wifi:
				startActivity(new Intent(this,WifiHomeHeadActivity.class));
				break;
			case R.id.service_main:
				startActivity(new Intent(this,MainActivity.class));
				break;
			case R.id.service_My:
				// With no stored login the login screen opens, flagged with isNavigation "1";
				// otherwise the personal home screen opens.
				if (uid == null || uid.equals("")) {
					intent = new Intent(this,LoginActivity.class);
					intent.putExtra("isNavigation", "1");
				} else {
					intent = new Intent(this,WxxyMyHomeActivity1.class);
				}				
				startActivity(intent);
				break;
			case R.id.service_More:
				startActivity(new Intent(this,MoreActivity.class));
				break;
			default:
				break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the back key as handled, so the activity is not finished by the
		// default back behaviour; other keys go to the superclass.
		boolean result=true;  
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){  
		      // Only the first ACTION_DOWN counts, so holding the key, which raises repeat counts
		      // above 0, does not fire the handler again.
		      if(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
		    	  handleBackPress();
		      }
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	private void handleBackPress(){
		// Example: last press at 10000 ms and a press at 11500 gives 1500, not above 2000, so the
		// app exits; a press at 12500 gives 2500, so the hint shows again and 12500 is stored.
		if(System.currentTimeMillis()-lastBackPressTime>2000){	//2秒内再次按下退出键才退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		}else{	//退出
			MyApplication.getInstance().exit();
		}
	}
}
