/*
 * Base activity that hides the title bar, registers each instance with MyApplication, and writes
 * the screen size into AppConfig on creation and on every configuration change. It also supplies
 * the shared options menu (exit the app, or go back to MenuTabActivity), an exit confirmation
 * dialog, and one progress spinner kept in a field. showProgressDialog, setProgressDialogMessage
 * and closeProgressDialog all act on whichever spinner was shown last. Subclasses must call
 * super.onCreate before setContentView, because the title feature can only be requested first.
 */
package com.ralrano.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;

import com.ralrano.android.util.AppConfig;

/**
 * @describe 用于全局Activity的信息统一管理
 */

public class BaseActivity extends Activity {
	private String Tag = "BaseActivity";
	private ProgressDialog baseProgressDialog = null;//通用的进度显示框
	Intent intent;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// This runs before any subclass calls setContentView, because subclasses call
		// super.onCreate first; requesting a window feature after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题,必须在setContent方法前
		MyApplication.getInstance().registerActivity(this);
		this.init();
	}
	
	//菜单被点击时被触发的方法
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return super.onMenuItemSelected(featureId, item);
	}
	
	public void setloadLogo(int id){
		
	}
	
	/**
	 * Writes the display size to AppConfig. When the reported height is at least 1280, the two
	 * values are swapped. A 720x1280 portrait report is stored as width 1280 and height 720, while
	 * a 1280x720 landscape report is left as is.
	 */
	private void init(){
		Display display = getWindowManager().getDefaultDisplay();
		AppConfig.screenWidth = display.getWidth();
		AppConfig.screenHeight = display.getHeight();
		if(AppConfig.screenHeight>=1280){
			AppConfig.screenWidth = display.getHeight();
			AppConfig.screenHeight = display.getWidth();
		}
		return;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_exit:
			MyApplication.getInstance().exitApp();
			break;
		case R.id.menu_home:
			// finish() only schedules this activity to close, so the startActivity call below
			// still runs and opens MenuTabActivity in its place.
			finish();
            intent=new Intent(BaseActivity.this, MenuTabActivity.class);
            startActivity(intent);
			break;
		}
		
		// The item is always passed on to the framework, even after exit or home has been handled.
		return super.onOptionsItemSelected(item);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyMultiple(int keyCode,int repeatCount,KeyEvent event){
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}
	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event){
		return super.onKeyUp(keyCode, event);
	}
	@Override
	protected void onRestart(){
		super.onRestart();
	}
	@Override
	public void onResume(){
		super.onResume();
	}
	@Override
	public void onPause(){
		super.onPause();
	}
	@Override
	protected void onStart(){
		super.onStart();
	}
	@Override
	protected void onStop(){
		super.onStop();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event){
		return super.onTouchEvent(event);
	}
	@Override
	public void setTitle(int title){
		super.setTitle(title);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		// Rotation changes the reported width and height, so init runs again to keep AppConfig
		// current for either orientation.
		super.onConfigurationChanged(newConfig);
		//横屏--〉init
		//竖屏--〉init	
		init();
	}
	
	public void ExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您确认退出吗？");
		builder.setTitle("确定退出");
		builder.setPositiveButton("确定", new ExitConfirmListener(this));
		builder.setNegativeButton("取消", new BaseDialogClickListener(this));
		builder.create().show();
	}
	
	/**
	 * 在屏幕中显示一个等待进展的进度框~
	 * @param msg
	 */
	public void showProgressDialog(String msg){
		// Each call builds a fresh dialog and overwrites the field, so only the latest one can
		// later be updated or closed through these methods.
		baseProgressDialog = new ProgressDialog(this);
		baseProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		baseProgressDialog.setIndeterminate(false);
		baseProgressDialog.setMessage(msg);
		// The user can cancel it with the back key; a cancelled dialog stays referenced until
		// closeProgressDialog runs.
		baseProgressDialog.setCancelable(true);
		baseProgressDialog.show();
	}
	
	public void setProgressDialogMessage(String msg){
		if(baseProgressDialog!=null){
			baseProgressDialog.setMessage(msg);
		}
	}
	
	public void closeProgressDialog(){
		if(baseProgressDialog!=null){
			baseProgressDialog.dismiss();
			// Clearing the field makes repeated closes and later message updates do nothing.
			baseProgressDialog = null;
		}
	}
	
}
