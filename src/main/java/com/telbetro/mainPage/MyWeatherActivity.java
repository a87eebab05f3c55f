package com.telbetro.mainPage;

import android.app.Activity;
import android.widget.Toast;

/**
 * 天气页面：ActivityClickListener 点击时提示信息
 */
public class MyWeatherActivity extends Activity {

	/**
	 * 以短提示显示信息
	 */
	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
