/*
 * On a click, shows a short toast on the application context with a hint that tapping outside the
 * window closes it.
 */
package com.zenvivel.android;

import android.view.View;
import android.widget.Toast;

class ToastHintClickListener implements View.OnClickListener {
	
	final ExitFromSettings activity;

	ToastHintClickListener(ExitFromSettings activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(activity.getApplicationContext(),
				"提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
	}
}
