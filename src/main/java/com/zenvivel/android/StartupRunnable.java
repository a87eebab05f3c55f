/*
 * Startup step for the launching activity. Without a network, it shows a dialog whose button
 * finishes the activity. With a network, it compares the version code of a fixed package with the
 * one saved in default preferences. It opens the guide for a newer version and the main screen
 * otherwise, finishing the current activity in both cases.
 */
package com.zenvivel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.zenvivel.common.DialogUtil;

class StartupRunnable implements Runnable {

	final MainActivity activity;

	StartupRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isNetworkAvailable(activity)) {// 判断是否有可用网络
			try {
				PackageInfo pinfo = activity.getPackageManager()
						.getPackageInfo("com.telbetro.android", 0);
				int versionCode = pinfo.versionCode;
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(activity);
				// A missing key reads as 0, so a first launch with a positive version code goes to
				// the guide. The new code is saved before the guide starts, so the guide appears
				// once per version. Example: saved 3 and installed 4 shows the guide and stores 4.
				int version_Key = prefs.getInt("version_key", 0);
				if (versionCode > version_Key)// 如果安装新版本，则进入新手指导页
				{
					prefs.edit().putInt("version_key", versionCode).commit();
					Intent intent = new Intent(activity,
							GuideActivity.class);
					activity.startActivity(intent);
					activity.finish();
				} else// 否则直接进入主页面
				{
					DialogUtil.logMessage("MainActivity", "准备跳转到首页");
					activity.mainIntent = new Intent(activity, com.telbetro.android.MainActivity.class);
					activity.startActivity(activity.mainIntent);
					activity.finish();
				}
			} catch (PackageManager.NameNotFoundException e) {
				// If the package lookup fails, the exception is only printed and no screen is
				// started.
				e.printStackTrace();
			}

		} else// 如果没有可用网络则提示用户
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示").setMessage("没有可用网络!")
					.setPositiveButton("确定", new ExitDialogClickListener(this))
					.create();
			builder.show();
		}
	}

}
