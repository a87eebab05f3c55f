/*
 * Hosts the two thread lists as tabs tagged "fact_all" and "fact_me", which are switched from a
 * radio group rather than the tab widget. Choosing the "me" radio first checks the stored uid.
 * With none, it returns to the all tab and opens LoginActivity; otherwise it shows "fact_me". The
 * activity registers itself with MyApplication and plays a zoom-in animation on its root view when
 * created.
 */
package com.telbetro.android;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.zenvivel.common.ForumConfig;
import com.zenvivel.frame.MyApplication;

public class FactTabActivity extends TabActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
	private RadioGroup radioGroup;
	private Intent allIntent;
	private Intent meIntent;
	private TabHost tabHost;
	private SharedPreferences loginPrefs;
	private String uid;
	
	/**
	 * Static fields, so they hold the radios of the most recently created instance.
	 */
	public static RadioButton allRadio;
	public static RadioButton meRadio;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View v=View.inflate(this, R.layout.fact_switch_title, null);
		setContentView(v);
		MyApplication.getInstance().addActivity(FactTabActivity.this);
		Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		v.startAnimation(zoomin);
		radioGroup=(RadioGroup) findViewById(R.id.fact_radio);
		radioGroup.setOnCheckedChangeListener(this);
		
		tabHost = getTabHost();
		allRadio=(RadioButton) findViewById(R.id.radio_fact_all);
		meRadio=(RadioButton) findViewById(R.id.radio_fact_me);
		allIntent = new Intent(this, FactAllListActivity.class);
		// Both indicators have an empty label and a selector drawable. Tabs are switched by tag
		// from onCheckedChanged, not by the indicators.
		tabHost.addTab(tabHost.newTabSpec("fact_all").setIndicator("", getResources().getDrawable(R.drawable.message_notice_selector1))
				.setContent(allIntent));

		meIntent = new Intent(this, FactMeListActivity.class);
		tabHost.addTab(tabHost.newTabSpec("fact_me").setIndicator("", getResources().getDrawable(R.drawable.message_notice_selector2))
				.setContent(meIntent));

		// Index 0 is the "fact_all" tab, since it was added first.
		tabHost.setCurrentTab(0);
		findViewById(R.id.back).setOnClickListener(this);
	}
	
	// 切换时触发
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Gives the checked radio the highlight color and the other radio black.
		switch (checkedId)
		{
			case R.id.radio_fact_all:
				allRadio.setTextColor(getResources().getColor(R.color.wxxy_fact_color));
				meRadio.setTextColor(getResources().getColor(R.color.black));
				tabHost.setCurrentTabByTag("fact_all");
				break;
			case R.id.radio_fact_me:
				allRadio.setTextColor(getResources().getColor(R.color.black));
				meRadio.setTextColor(getResources().getColor(R.color.wxxy_fact_color));
				loginPrefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
				uid = loginPrefs.getString("uid", "");

				// A null uid and the "" default for a missing entry both count as not signed in.
				if (uid == null || uid.equals(""))
				{
					// Re-checking the all radio fires this listener again with radio_fact_all,
					// which restores the colors and selects "fact_all" before the login screen
					// opens.
					allRadio.setChecked(true);
					Intent intent = new Intent(FactTabActivity.this, LoginActivity.class);
					// ForumConfig.showTips is cleared before LoginActivity starts.
					ForumConfig.showTips = false;
					startActivity(intent);

				}
				else
				{
					tabHost.setCurrentTabByTag("fact_me");
				}

				break;

		}

	}


	@Override
	public void onClick(View v)
	{
		// Only the back button is handled, and it closes the tab host.
		switch(v.getId())
		{
			case R.id.back:
				finish();
				break;
		}
		
	}
	@Override
	public void onResume()
	{
		super.onResume();

	}

}
