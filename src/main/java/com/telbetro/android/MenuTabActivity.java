/*
 * A three-tab container for home (MainActivity), login and more, switched by a RadioGroup that
 * maps each button to a tab tag. A "forumLists" entry in the launch bundle is forwarded whole to
 * the home tab. The login tab is launched without the isNavigation flag. This activity itself
 * needs a second back press within two seconds before it exits the app.
 */
package com.telbetro.android;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.zenvivel.android.MoreActivity;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.frame.MyApplication;

import java.util.ArrayList;

public class MenuTabActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener{
	private RadioGroup tabRadioGroup;
	private TabHost tabHost;
	private Intent homeIntent;
	private Intent moreIntent;
	private Intent loginIntent;
	SharedPreferences loginPrefs;
	//退出时间
    private long lastBackTime=0 ;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_menu_tab);
		MyApplication.getInstance().addActivity(this);
		tabRadioGroup=(RadioGroup)findViewById(R.id.main_radio);
		tabRadioGroup.setOnCheckedChangeListener(this);
		tabHost=getTabHost();
		
		
		//启动参数的LIST,用于动态加载论坛分类
		ArrayList parentForums = null;
		//首页
		homeIntent=new Intent(MenuTabActivity.this,MainActivity.class);
		//判断启动参数不为空时候，就调用动态加载论坛分类
		Bundle bundle = this.getIntent().getExtras();
		// The bundle is forwarded only when it holds a serializable "forumLists" list. Otherwise
		// the home intent carries no extras.
		if(bundle != null){
			parentForums=(ArrayList) bundle.getSerializable("forumLists");//转换
			if(parentForums != null){
				homeIntent.putExtras(bundle);
			}
		}
		tabHost.addTab(tabHost.newTabSpec("iHome").setIndicator("",
				getResources().getDrawable(R.drawable.tab_ico1_selector))
				.setContent(homeIntent));
		
		//登录实例
		ForumConfig.showTips = true; // 启动登录框
		
		// Launched without isNavigation, so LoginActivity keeps its back button and passes its
		// keys to the base class. showTips is set true just before this, and LoginActivity's
		// register link resets it to false.
		loginIntent =new Intent(MenuTabActivity.this,LoginActivity.class);
		tabHost.addTab(tabHost.newTabSpec("iInfo").setIndicator("",					
				getResources().getDrawable(R.drawable.tab_ico3_selector))
				.setContent(loginIntent));
		
		
		//更多实例
		moreIntent=new Intent(MenuTabActivity.this,MoreActivity.class);
		tabHost.addTab(tabHost.newTabSpec("iMore").setIndicator("",
				getResources().getDrawable(R.drawable.tab_ico4_selector))
				.setContent(moreIntent));
		
		loginPrefs=getSharedPreferences("loginInfo",MODE_PRIVATE);
		loginPrefs.getString("uid", "");
		
		Bundle extras=getIntent().getExtras();
		// The current tab is set explicitly only when the launch carries no extras.
		if (extras!=null){
			String tabname=extras.getString("TabName");
		}else{
			tabHost.setCurrentTab(0);
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId){
			case R.id.radio_button1:
				tabHost.setCurrentTabByTag("iHome");
				break;
			case R.id.radio_button2:
				tabHost.setCurrentTabByTag("iInfo");
				break;
			case R.id.radio_button3:
				tabHost.setCurrentTabByTag("iMore");
				break;
		}		
	}
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // The back key is always consumed. Only the first down event of a press counts toward
	        // exiting, not key-up events or auto-repeats.
	        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	        	
	            if (event.getAction() == KeyEvent.ACTION_DOWN
	                    && event.getRepeatCount() == 0) {
	            	exitOnBackPress();
	            }
	            return true;
	        } else {
	            return super.onKeyDown(keyCode, event);
	        }
	 }
	 /**
	  * Same rule as LoginActivity.handleBackPress: a first press shows a toast and records the
	  * time, and a second press within 2000 ms exits through MyApplication.
	  */
	 private void exitOnBackPress(){
		 if(System.currentTimeMillis()-lastBackTime>2000){
			 Toast.makeText(this,"再按一次退出程序", Toast.LENGTH_SHORT).show();
			 lastBackTime=System.currentTimeMillis();
		 }else{
			 MyApplication.getInstance().exit();
		 }
	 }
	 
	 
}
