/*
 * Hosts two tabs, films now showing and local cinemas, each running its own activity inside a
 * TabHost. A RadioGroup serves as the tab bar: checking a button switches the tab by tag and swaps
 * the text colours. Resume and pause are reported to analytics and to the push SDK.
 */
package com.telbetro.android;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.zenvivel.frame.MyApplication;

public class MovieIndexActivity extends TabActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup radioGroup;
	/**
	 * Public and static so other classes can reach the buttons; each onCreate replaces them.
	 */
	public static RadioButton playingRadio;
	public static RadioButton localRadio;

	private TabHost tabHost;
	private Intent playingIntent;
	private Intent localIntent;
	private Handler handler;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.movie_index, null);
		setContentView(view);
		MyApplication.getInstance().addActivity(this);
		// The zoom-in animation plays on the whole layout once per creation.
		view.startAnimation(AnimationUtils
				.loadAnimation(this, R.anim.zoomin));

		radioGroup = (RadioGroup) this.findViewById(R.id.movie_radio);
		radioGroup.setOnCheckedChangeListener(this);

		tabHost = this.getTabHost();
		playingRadio = (RadioButton) findViewById(R.id.radio_playing);
		localRadio = (RadioButton) findViewById(R.id.radio_localOrg);
		// 热映影片
		playingIntent = new Intent(this, MoviePlayingActivity.class);
		// The tags "playing" and "localOrg" must match the ones used in onCheckedChanged.
		tabHost.addTab(tabHost
				.newTabSpec("playing")
				.setIndicator("",
						getResources().getDrawable(
								R.drawable.message_notice_selector1))
				.setContent(playingIntent));
		// 本地影院
		localIntent = new Intent(this, MovieLocalActivity.class);
		tabHost.addTab(tabHost
				.newTabSpec("localOrg")
				.setIndicator("",
						getResources().getDrawable(
								R.drawable.message_notice_selector2))
				.setContent(localIntent));
		// 默认选中热映影片标签
		tabHost.setCurrentTab(0);
		// Only the now-showing button is highlighted at start; the local button keeps its colour
		// from the layout.
		playingRadio.setTextColor(getResources().getColor(R.color.movie_color));

		findViewById(R.id.back).setOnClickListener(this);

		handler = new MovieIndexHandler(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case shows one tab and highlights its button while resetting the other to white;
		// any other id is ignored.
		switch (checkedId) {
		case R.id.radio_playing:
			tabHost.setCurrentTabByTag("playing");
			playingRadio.setTextColor(getResources().getColor(R.color.movie_color));
			localRadio.setTextColor(Color.WHITE);
			break;
		case R.id.radio_localOrg:
			tabHost.setCurrentTabByTag("localOrg");
			localRadio.setTextColor(getResources().getColor(R.color.movie_color));
			playingRadio.setTextColor(Color.WHITE);
			break;
		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start and end calls are paired across onResume and onPause under the same class
		// name.
		MobclickAgent.onPageStart(this.getClass().getName());
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
	}


}
