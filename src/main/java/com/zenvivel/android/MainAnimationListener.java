/*
 * Animation listener for the main activity that shows the home page when the animation ends; start
 * and repeat events do nothing.
 */
package com.zenvivel.android;

import android.view.animation.Animation;

class MainAnimationListener implements Animation.AnimationListener {

	final MainActivity activity;

	MainAnimationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs each time an animation using this listener ends.
		activity.showHomePage();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
