package com.zenvivel.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.telbetro.android.R;

/**
 * The top-right menu shown as a dialog-styled screen; a tap outside it closes it.
 */
public class MainTopRightDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_top_right_dialog);
		// Taps inside the menu only show a hint; a tap outside closes it.
		findViewById(R.id.more_dialog).setOnClickListener(new TopRightDialogClickListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
