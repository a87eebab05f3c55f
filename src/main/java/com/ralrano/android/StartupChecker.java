/*
 * Runs the startup check for XyzdTuanPrjActivity. With a network, it compares the installed
 * versionCode with the one saved under "version_key" in the default shared preferences and stores
 * it when it is newer. Either way it then opens MenuTabActivity and finishes the startup activity.
 * Without a network it shows a dialog whose button finishes the activity. Because it shows a
 * dialog and starts activities, run() must execute on the main thread.
 */
package com.ralrano.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.ralrano.android.util.CommonUtils;

/**
 * 启动时检查网络并比较版本号
 */
class StartupChecker implements Runnable {
	final XyzdTuanPrjActivity activity;

	StartupChecker(XyzdTuanPrjActivity xyzdTuanPrjActivity) {
		this.activity = xyzdTuanPrjActivity;
	}

	public void run() {
		// 有可用网络时才继续
		if (this.activity.isNetworkAvailable(activity)) {

			try {
				PackageManager packageManager = this.activity.getPackageManager();
				// Looks up the package by this fixed name, so the lookup matches only while the
				// installed package is com.ralrano.android.
				PackageInfo packageInfo = packageManager.getPackageInfo("com.ralrano.android", 0);
				int currentVersion = packageInfo.versionCode;
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
				// A missing key reads as 0, so a first launch, for example versionCode 3 against
				// 0, takes the newer-version branch.
				int lastVersion = sharedPrefs.getInt("version_key", 0);
				if (currentVersion > lastVersion) {
					CommonUtils.logMessage("第一次启动", "currentVersion:" + currentVersion + ",lastVersion:" + lastVersion);
					// 当前版本大于上次版本
					// 将新的versionCode写入到preference中
					sharedPrefs.edit().putInt("version_key", currentVersion).commit();
					// This branch stores the new code, then goes on to the home screen.
					this.activity.intent = new Intent(this.activity, MenuTabActivity.class);
					// The new code was committed just above, so a later launch with the same code
					// takes the else branch.
					this.activity.startActivity(this.activity.intent);
					this.activity.finish();
				} else {
					CommonUtils.logMessage("非第一次启动", "currentVersion:" + currentVersion + ",lastVersion:" + lastVersion);
					CommonUtils.logMessage("XyzdTuanPrjActivity", "准备跳转到首页");
					// 直接跳转到首页
					this.activity.intent = new Intent(this.activity, MenuTabActivity.class);
					this.activity.startActivity(this.activity.intent);
					this.activity.finish();

				}
			} catch (PackageManager.NameNotFoundException e) {
				// If the package is not found, the error is only printed and the startup screen
				// stays open without moving on.
				e.printStackTrace();
			}
		} else {
			// The dialog's only button runs ExitOnClickListener, which finishes the startup
			// activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("提示").setMessage("没有可用网络!").setPositiveButton("确定", new ExitOnClickListener(this)).create();
			builder.show();
			return;
		}
	}
}
