/*
 * Hosts the app's four-tab main screen, switched by a RadioGroup rather than by the TabHost's own
 * indicators. onCreate sets up update checking and registers a broadcast receiver. If the app was
 * launched from a push notification carrying a thread id, it opens that forum post. It then builds
 * the tabs and loads 30x30 active and inactive icons for each tab. Each radio change swaps the
 * icons and rebuilds all tabs through setupTabs. setupTabs re-reads the uid that LoginActivity
 * stores in "loginInfo", so the third tab shows either the login screen or the user's home.
 * tabHost is static and is replaced each time this activity is created.
 */
package com.telbetro.android;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.zenvivel.android.ForumPostActivity;
import com.zenvivel.android.MoreActivity;
import com.zenvivel.common.StringUtil;
import com.zenvivel.frame.MyApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
	public static TabHost tabHost;
	public static boolean initialized=false;
	/**
	 * Preferences named "new_version"; an editor on them goes to UpdateResponseListener.
	 */
	SharedPreferences versionPrefs;
	Intent launchIntent;
	Bundle launchExtras;
	/**
	 * Key/value pairs parsed from the push notification's JSON extra.
	 */
	Map pushData;
	
	private RadioGroup tabRadioGroup;
	private RadioButton tab1Button;
	private RadioButton tab2Button;
	private RadioButton tab3Button;
	private RadioButton tab4Button;
	private MessageReceiver mMessageReceiver;
	/**
	 * Active and inactive icon for each tab. All are bounded to 30x30 in onCreate for the path
	 * used below API 14.
	 */
	private Drawable homeActiveIcon=null;
	private Drawable homeInactiveIcon=null;
	private Drawable forumActiveIcon=null;
	private Drawable forumInactiveIcon=null;
	private Drawable myActiveIcon=null;
	private Drawable myInactiveIcon=null;
	private Drawable moreActiveIcon=null;
	private Drawable moreInactiveIcon=null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintabs);
		tabHost=getTabHost();
		MyApplication.getInstance().addActivity(this);
		// Must be assigned before configureUpdate, which calls edit() on it.
		versionPrefs=getSharedPreferences("new_version",Context.MODE_PRIVATE);
		configureUpdate();
		registerMessageReceiver();
		//初始化推送相关
		launchIntent=getIntent();
		launchExtras=launchIntent.getExtras();
		if (launchExtras!=null && launchIntent!=null ){
			// The push extra holds a JSON string of custom fields.
			String message=launchExtras.getString(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA);
			if (message!=null && !message.equals("")){
				pushData=new HashMap();
				pushData=parseJsonToMap(message);
				// The "wxxy1" value is used as a thread id. For example, the extra {"wxxy1":"123"}
				// opens ForumPostActivity with tid "123" and an empty fid.
				if (pushData.containsKey("wxxy1") ){
					String tid=pushData.get("wxxy1").toString();
					if( !(tid==null || "".equals(tid))){
						Intent postIntent=new Intent(MainActivity.this,ForumPostActivity.class);
						postIntent.putExtra("fid","");
						postIntent.putExtra("tid",tid);
						// The post screen is started before the tabs are built, so it opens on top
						// of this activity.
						startActivity(postIntent);
					}
				}				
			}			
		}
		
		setupTabs();
		tabHost.setCurrentTab(0);
		tabRadioGroup=(RadioGroup)findViewById(R.id.main_radio);
		tabRadioGroup.setOnCheckedChangeListener(this);
		
		tab1Button=(RadioButton)findViewById(R.id.radio_1);
		tab2Button=(RadioButton)findViewById(R.id.radio_2);
		tab3Button=(RadioButton)findViewById(R.id.radio_3);
		tab4Button=(RadioButton)findViewById(R.id.radio_4);
		
		//配置主页菜单
		homeActiveIcon=getResources().getDrawable(R.drawable.l1);
		homeInactiveIcon=getResources().getDrawable(R.drawable.h1);
		
		homeActiveIcon=getResources().getDrawable(R.drawable.l1);
		homeInactiveIcon=getResources().getDrawable(R.drawable.h1);
		
		// Tab 1 starts in the selected text colour, matching current tab 0.
		tab1Button.setTextColor(getResources().getColor(R.color.wxxy_menutab));
		
		//配置论坛
		forumActiveIcon=getResources().getDrawable(R.drawable.l2);
		forumInactiveIcon=getResources().getDrawable(R.drawable.h2);
		
		//配置我的窝
		myActiveIcon=getResources().getDrawable(R.drawable.l3);
		myInactiveIcon=getResources().getDrawable(R.drawable.h3);
		
		//配置更多
		moreActiveIcon=getResources().getDrawable(R.drawable.ljh);
		moreInactiveIcon=getResources().getDrawable(R.drawable.jh);		
		
		// setCompoundDrawables, used below API 14, draws with each drawable's own bounds. Without
		// these calls the icons would have zero size.
		homeActiveIcon.setBounds(0, 0, 30, 30);
		homeInactiveIcon.setBounds(0, 0, 30, 30);
		forumActiveIcon.setBounds(0, 0, 30, 30);
		forumInactiveIcon.setBounds(0, 0, 30, 30);
		myActiveIcon.setBounds(0, 0, 30, 30);
		myInactiveIcon.setBounds(0, 0, 30, 30);
		moreActiveIcon.setBounds(0, 0, 30, 30);
		moreInactiveIcon.setBounds(0, 0, 30, 30);
		
		
	}
	/**
	 * 解析JSON字符串，返回MAP格式
	 */
	public static Map parseJsonToMap(String json) {
	    // Always returns a map and never null. Null input or malformed JSON gives an empty map,
	    // because the JSONObject constructor throws before any key is copied. Values are whatever
	    // JSONObject.get returns, so a nested object stays a JSONObject.
	    Map map = new HashMap();
	    try {
	    	if (json != null) {
		        JSONObject parser = new JSONObject(json);
		        for (Iterator it = parser.keys(); it.hasNext();) {
		            String key = (String) it.next();
		            map.put(key, parser.get(key));
		        }
		    }
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	    
	    return map;
	}
	
	/**
	 * Registers at runtime for the custom action. SYSTEM_HIGH_PRIORITY only affects ordering among
	 * receivers of ordered broadcasts.
	 */
	public void registerMessageReceiver() {
		
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telbetro.android.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }


	/**
	 * Ignores any other action. It builds showMsg with a "message : ..." line, plus an "extras :
	 * ..." line only when extras is non-empty.
	 */
	public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.telbetro.android.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                StringBuilder showMsg = new StringBuilder();
                String messages=intent.getStringExtra("message");
                String extrasQ=intent.getStringExtra("extras");
                showMsg.append("message : " + messages + "\n");
                if (!StringUtil.isEmpty(extrasQ)) {
                	showMsg.append("extras : " + extrasQ + "\n");
                }
            }
        }
    }
    /**
     * Passes this activity to the two static calls, then registers an UpdateResponseListener that
     * holds this activity and a fresh editor on versionPrefs.
     */
    void configureUpdate(){
		com.umeng.update.c.b(this);
    	SharedPreferences.Editor versionEditor=versionPrefs.edit();
    	com.umeng.update.c.a(this);
    	com.umeng.update.c.a(new UpdateResponseListener(this,versionEditor));
    }      
    /**
     * Adds ONE, TWO, THREE and FOUR in that order, giving indices 0 to 3, which onCheckedChanged
     * relies on. An empty or missing uid puts LoginActivity in tab THREE with isNavigation "1",
     * which hides its back button and makes a double back press exit the app.
     */
    private void setupTabs(){
    	tabHost.addTab(tabHost.newTabSpec("ONE").setIndicator("ONE")
    			.setContent(new Intent(this,NewMainActivity.class)));
    	tabHost.addTab(tabHost.newTabSpec("TWO").setIndicator("TWO")
    			.setContent(new Intent(this,ServiceActivity.class)));
    	//我的
    	String userId= getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("uid", "");
    	if (userId==null || userId.equals("")){
    		Intent loginIntent=new Intent(MainActivity.this,LoginActivity.class);
        	loginIntent.putExtra("isNavigation", "1");
    		tabHost.addTab(tabHost.newTabSpec("THREE").setIndicator("THREE")
        	.setContent(loginIntent));
    	}else{
    		tabHost.addTab(tabHost.newTabSpec("THREE").setIndicator("THREE")
        	.setContent(new Intent(this,WxxyMyHomeActivity1.class)));
    	}
    	
    	//更多
    	tabHost.addTab(tabHost.newTabSpec("FOUR").setIndicator("FOUR")
    			.setContent(new Intent(this,MoreActivity.class)));
    }
	@Override
	@SuppressLint("NewApi")
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Build.VERSION.SDK is a string, so "10" parses to 10 and takes the setCompoundDrawables
		// branch.
		int sdk=Integer.parseInt(Build.VERSION.SDK);
		switch(checkedId){
			case R.id.radio_1:				
				tabHost.setCurrentTabByTag("ONE");				
				//修改菜单图标
				if (sdk<14){
					tab1Button.setCompoundDrawables(null, homeActiveIcon, null, null);
					tab2Button.setCompoundDrawables(null, forumInactiveIcon, null, null);
					tab3Button.setCompoundDrawables(null, myInactiveIcon, null, null);
					tab4Button.setCompoundDrawables(null, moreInactiveIcon, null, null);
				}else{
					tab1Button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, homeActiveIcon, null, null);
					tab2Button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, forumInactiveIcon, null, null);
					tab3Button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, myInactiveIcon, null, null);
					tab4Button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, moreInactiveIcon, null, null);
				}				
				// Only tab 1's text colour changes: wxxy_menutab when it is selected,
				// wxxy_menutab_fontcolor otherwise.
				tab1Button.setTextColor(getResources().getColor(R.color.wxxy_menutab));
				//重绘
				tabHost.setCurrentTab(0);
				// Clearing and re-adding the tabs re-runs setupTabs, so tab THREE reflects any
				// login recorded in loginInfo since the last build. The index set afterwards, 0
				// here, overrides the setCurrentTabByTag call above.
				tabHost.clearAllTabs();
				setupTabs();
				tabHost.setCurrentTab(0);
				break;
			case R.id.radio_2:
				tabHost.setCurrentTabByTag("TWO");
				//修改菜单图标
				if (sdk<14){
					tab1Button.setCompoundDrawables(null, homeInactiveIcon, null, null);
					tab2Button.setCompoundDrawables(null, forumActiveIcon, null, null);
					tab3Button.setCompoundDrawables(null, myInactiveIcon, null, null);
					tab4Button.setCompoundDrawables(null, moreInactiveIcon, null, null);
				}else{
					tab1Button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, homeInactiveIcon, null, null);
					tab2Button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, forumActiveIcon, null, null);
					tab3Button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, myInactiveIcon, null, null);
					tab4Button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, moreInactiveIcon, null, null);
				}				
				tab1Button.setTextColor(getResources().getColor(R.color.wxxy_menutab_fontcolor));
				//重绘
				tabHost.setCurrentTab(0);
				tabHost.clearAllTabs();
				setupTabs();
				// Index 1 is tab TWO in setupTabs' order.
				tabHost.setCurrentTab(1);
				break;
			case R.id.radio_3:
				tabHost.setCurrentTabByTag("THREE");
				//修改菜单图标
				if (sdk<14){
					tab1Button.setCompoundDrawables(null, homeInactiveIcon, null, null);
					tab2Button.setCompoundDrawables(null, forumInactiveIcon, null, null);
					tab3Button.setCompoundDrawables(null, myActiveIcon, null, null);
					tab4Button.setCompoundDrawables(null, moreInactiveIcon, null, null);
				}else{
					tab1Button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, homeInactiveIcon, null, null);
					tab2Button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, forumInactiveIcon, null, null);
					tab3Button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, myActiveIcon, null, null);
					tab4Button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, moreInactiveIcon, null, null);
				}				
				tab1Button.setTextColor(getResources().getColor(R.color.wxxy_menutab_fontcolor));
				tabHost.setCurrentTab(0);
				tabHost.clearAllTabs();
				setupTabs();
				// Index 2 is tab THREE, the login screen or the user's home, depending on the
				// stored uid.
				tabHost.setCurrentTab(2);
				break;
			case R.id.radio_4:
				tabHost.setCurrentTabByTag("FOUR");
				//修改菜单图标
				if (sdk<14){
					tab1Button.setCompoundDrawables(null, homeInactiveIcon, null, null);
					tab2Button.setCompoundDrawables(null, forumInactiveIcon, null, null);
					tab3Button.setCompoundDrawables(null, myInactiveIcon, null, null);
					tab4Button.setCompoundDrawables(null, moreActiveIcon, null, null);
				}else{
					tab1Button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, homeInactiveIcon, null, null);
					tab2Button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, forumInactiveIcon, null, null);
					tab3Button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, myInactiveIcon, null, null);
					tab4Button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, moreActiveIcon, null, null);
				}				
				tab1Button.setTextColor(getResources().getColor(R.color.wxxy_menutab_fontcolor));
				tabHost.setCurrentTab(0);
				tabHost.clearAllTabs();
				setupTabs();
				// Index 3 is tab FOUR, the more screen.
				tabHost.setCurrentTab(3);
				break;
		}		
	}	
	   
}
