/*
 * Offers three travel links, each opening WebWxActivity with its own wapUrl and a wapTitle extra,
 * and a back button that closes the screen.
 */
package com.telbetro.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvivel.common.BaseActivity;

public class TravelActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Shared by every click; each travel case replaces both with fresh objects before starting the
	 * activity.
	 */
	Intent intent;
	Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.initPage(savedInstanceState,this.getClass().getName());
		setContentView(R.layout.travel_layout);
		findViewById(R.id.flight).setOnClickListener(this);
		findViewById(R.id.train).setOnClickListener(this);
		findViewById(R.id.passenger).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		
	}
	/**
	 * The three travel cases differ only in the wapUrl value; a click on any other view id does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.flight://机票
			intent = new Intent(TravelActivity.this, WebWxActivity.class);
			bundle = new Bundle();
			bundle.putString("wapUrl", "http://www.site.example/chepiao/trip/trainsPlane.php");
			bundle.putString("wapTitle", "");
			
			intent.putExtras(bundle);					
			this.startActivity(intent);
			break;
		case R.id.train://火车
			intent = new Intent(TravelActivity.this, WebWxActivity.class);
			bundle = new Bundle();
			bundle.putString("wapUrl", "http://www.site.example/chepiao/trip/trainsRemain.php");
			bundle.putString("wapTitle", "");
			
			intent.putExtras(bundle);					
			this.startActivity(intent);
			break;
		case R.id.passenger:
			intent = new Intent(TravelActivity.this, WebWxActivity.class);
			bundle = new Bundle();
			bundle.putString("wapUrl", "http://www.site.example/chepiao/trip/trainsRrip.php");
			bundle.putString("wapTitle", "");
			
			intent.putExtras(bundle);					
			this.startActivity(intent);
			break;
		case R.id.back:
			finish();
			break;
		}
		
	}

}
