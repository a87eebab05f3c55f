package com.zenvivel.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.telbetro.android.R;

/**
 * The forum's splash: the start image fades in, then StartupRunnable opens the guide once per
 * version or the main screen.
 */
public class MainActivity extends BaseActivity {

	Intent mainIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_layout);
		AlphaAnimation fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
		fadeAnimation.setDuration(2000);
		fadeAnimation.setAnimationListener(new MainAnimationListener(this));
		findViewById(R.id.welimg).startAnimation(fadeAnimation);
	}

	public boolean isNetworkAvailable(Context context) {
		return AppUtils.isNetworkAvailable(context);
	}

	void showHomePage() {
		new Handler().post(new StartupRunnable(this));
	}
}
