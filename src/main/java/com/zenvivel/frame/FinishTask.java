/*
 * Closes the given loading screen, then shows a short toast.
 */
package com.zenvivel.frame;

import android.widget.Toast;

class FinishTask implements Runnable {
	final LoadingActivity activity;
	FinishTask(final LoadingActivity activity){
		this.activity = activity;
	}
	public void run() {
		activity.finish();
		Toast.makeText(activity.getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show(); 
	}
}
