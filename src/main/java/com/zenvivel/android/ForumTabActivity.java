/*
 * Hosts two tabs, the forum list (ForumListActivity) and the user's favourites (MyForumActivity),
 * and switches between them from a radio group. On creation, if a network is available,
 * MyFavLoadTask fetches the logged-in user's forum favourites into myFavList. It reports the
 * outcome to handler as message code 19 or -1.
 */
package com.zenvivel.android;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.zenvivel.frame.JsonProcessor;
import com.telbetro.android.R;

import java.util.ArrayList;

/**论坛的tab支持*/
public class ForumTabActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
	
	private  TabHost tabHost;
	private Intent forumIntent,myForumIntent;
	private RadioGroup tabRadioGroup;
	/**
	 * These fields are static, so other classes can reach the radio buttons without a reference to
	 * this activity; they hold the buttons of whichever instance was created last.
	 */
	public static RadioButton forumRadioButton,myForumRadioButton;
	
	/**我的收藏数据*/
	ArrayList myFavList;
	SharedPreferences myForumPrefs;
	SharedPreferences.Editor editor;
	private Handler handler;
	private SharedPreferences loginPrefs;
	String uid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_switch_title);
		
		tabRadioGroup=(RadioGroup)findViewById(R.id.forum_radio);
		tabRadioGroup.setOnCheckedChangeListener(this);
		
		tabHost=getTabHost();
		forumRadioButton=(RadioButton)findViewById(R.id.radio_forum);
		myForumRadioButton=(RadioButton)findViewById(R.id.radio_myforum);
		
		// The task starts before handler exists. Its result arrives through onPostExecute on the
		// main thread, which cannot run until onCreate has returned.
		refreshMyFavorites();
		
		/**
		 * 处理收藏列表加载结果
		 * */
		handler=new ForumTabFavoriteSaveHandler(ForumTabActivity.this);
		
		
		forumIntent=new Intent(ForumTabActivity.this,ForumListActivity.class);
		tabHost.addTab(tabHost.newTabSpec("forumlist").
				setIndicator("", getResources().getDrawable(
						R.drawable.message_notice_selector1)).setContent(forumIntent));
		
		// FLAG_ACTIVITY_CLEAR_TOP is set only on the favourites tab's intent.
		myForumIntent=new Intent(ForumTabActivity.this,
				MyForumActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		tabHost.addTab(tabHost.newTabSpec("myforum").
				setIndicator("",getResources().getDrawable(R.drawable.message_notice_selector2))
				.setContent(myForumIntent));
		tabHost.setCurrentTab(0);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// These tags must match the ones given to newTabSpec in onCreate.
		switch(checkedId){
		case R.id.radio_forum:
			tabHost.setCurrentTabByTag("forumlist");
			break;
		case R.id.radio_myforum:
			tabHost.setCurrentTabByTag("myforum");
			break;
		}
	}
	/**
	 * 取得我的收藏的版块
	 * */
	public void refreshMyFavorites(){
		// Without a network nothing is fetched and no message is sent, so myFavList keeps its
		// previous value.
		if(isNetworkAvailable(this)){
			MyFavLoadTask task=new MyFavLoadTask();
			task.execute(new String[]{"getmyfav"});
		}
	}
	/**
	 * 检查网络是否可用
	 * */
	 public boolean isNetworkAvailable(Context context) {
	    if (context != null) {
	      ConnectivityManager mgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	      NetworkInfo ni = mgr.getActiveNetworkInfo();
		    if (ni != null){
		    	return ni.isAvailable();
		    }
	    }
	    return false;
	  }
	 
	 private class MyFavLoadTask extends AsyncTask{
		 protected Object doInBackground(Object... params) {
				return loadMyFavorites((String[])params);
			}
			protected void onPostExecute(Object params){
				handleResult((String)params);
			}
			protected String loadMyFavorites(String...params){
				String state="";
				/**
				 * 版块收藏列表
				 * */
				if(params[0].equals("getmyfav")){
					//获取我的收藏列表
					loginPrefs=getSharedPreferences("loginInfo", MODE_PRIVATE);
					// The uid is an empty string when "loginInfo" holds none.
					uid=loginPrefs.getString("uid", "");
					myFavList=JsonProcessor.
							getMyFavList("forum", null, null, uid, "1");
					if(myFavList!=null){
						state="myfavlist_success";
					}else{
						state="ping_me_error";
					}
				}
				return state;
			}
			protected void handleResult(String state){
				super.onPostExecute(state);
				// An empty state, from an unknown action, sends no message.
				if(state.equals("myfavlist_success")){
					Message msg = Message.obtain(); 
			      	 msg.what=19;
			      	 handler.sendMessage(msg);
				}else if(state.equals("ping_me_error")){
					Message msg = Message.obtain(); 
			      	 msg.what=-1;
			      	 handler.sendMessage(msg);
				}
				
			}
	 }
}
