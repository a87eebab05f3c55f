/*
 * Loads the user's task list and shows it in a fixed layout of labelled TextViews. onCreate binds
 * the views and listeners in initViews, then calls loadData. When the network is up, loadData
 * opens a progress dialog, reads uid from the "loginInfo" preferences and starts a
 * LoadTaskListTask. That task calls ApiParser.getTasks on a worker thread and sends code 44 or 45
 * to the handler. Offline, the data area is hidden and a tap on the no-data layout is handled by
 * PlanActionClickListener.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.telbetro.api.ApiParser;

import java.util.ArrayList;

public class WxxyMyHomePlanActivity extends BaseActivity {

	private String uid ;
	ProgressDialog progressDialog = null;
	private LoadTaskListTask loadTask=null;
	/**
	 * Replaced on the worker thread by the ApiParser.getTasks result, which may be null.
	 */
	ArrayList tasks = new ArrayList();
	/**
	 * 未查询到数据时
	 */
	LinearLayout noDataLayout;
	TextView shareTitle;
	TextView shareCredits;
	TextView shareCount;
	TextView shareTotal;
	TextView newsTitle;
	TextView newsCredits;
	TextView newsCount;
	TextView newsTotal;
	TextView loginTitle;
	TextView loginCredits;
	TextView loginTip;
	TextView violationTitle;
	TextView violationCredits;
	TextView violationTip;
	TextView inviteTitle;
	TextView inviteCredits;
	private Handler handler=null;

	/** Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState, this.getClass().getName());

		setContentView(R.layout.wxxy_myhome_plan);  
		// Must run before loadData, which changes the visibility of noDataLayout.
		initViews();
		this.loadData();
		// Assigned after loadData starts the task, yet still before onPostExecute can use it,
		// since both run on the main thread.
		handler = new PlanHandler(this);
	}
	
	/**
	 * 
	 * 拓展的任务列表数据接口请求
	 * void
	 */
	final void loadData(){
		// The progress dialog is only shown when a request is actually started, and dismissProgressDialog
		// closes it.
		if( isNetworkAvailable(this) ){
			progressDialog = DialogUtil.showProgressDialog(this, null, "数据加载中....", false, false);
			SharedPreferences preferences = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
			// Read only on the network path; without a stored login it is an empty string, and the
			// worker thread reads it in loadTaskList.
			uid = preferences.getString("uid", "");
			loadTask = new LoadTaskListTask();
			// "getTaskList" is the only parameter that loadTaskList acts on; anything else yields
			// "" and no message.
			loadTask.execute("getTaskList");	
			// The data area is shown as soon as the request starts, before any result arrives.
			this.findViewById(R.id.datas).setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
		}
		else{
			this.findViewById(R.id.datas).setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			AppUtils.showToast(this, "通信失败,请检查网络!", 1);
		}
	}
	
	private void initViews(){
		noDataLayout = (LinearLayout)this.findViewById(R.id.nodata_id);
		// The back button and the no-data layout each get a listener that is given this activity.
		findViewById(R.id.btnback).setOnClickListener(new PlanBackClickListener(this));
		shareTitle = (TextView)findViewById(R.id.fenxiang_title);
		shareCredits =(TextView) findViewById(R.id.fenxiang_credits);
		shareCount = (TextView) findViewById(R.id.fenxiang_num);
		shareTotal =  (TextView) findViewById(R.id.fenxiang_total);
		newsTitle =  (TextView) findViewById(R.id.xinwen_title);
		newsCredits =  (TextView) findViewById(R.id.xinwen_credits);
		newsCount = (TextView) findViewById(R.id.xinwen_num);
		newsTotal =  (TextView) findViewById(R.id.xinwen_total);
		loginTitle =  (TextView) findViewById(R.id.login_title);
		loginCredits = (TextView) findViewById(R.id.login_credits);
		loginTip =  (TextView) findViewById(R.id.login_tishi);
		violationTitle =  (TextView) findViewById(R.id.wz_title);
		violationCredits =  (TextView) findViewById(R.id.wz_credits);
		violationTip =  (TextView) findViewById(R.id.wz_tishi);
		inviteTitle = (TextView) findViewById(R.id.yaoqing_title);
		inviteCredits =  (TextView) findViewById(R.id.yaoqing_credits);
		noDataLayout.setOnClickListener(new PlanActionClickListener(this));
		
	}
	
	/**
	 * 
	 * 去掉progressDialog,
	 * void
	 */
	void dismissProgressDialog(){
    	// A failing dismiss is printed and swallowed, and progressDialog then keeps its reference.
    	try {
			// 数据加载完毕，关闭加载数据窗口
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断手机网络是否有效
	 */
	public boolean isNetworkAvailable(Context context) {    
		// A null context, or no active network, returns false.
		if (context != null) {    
			ConnectivityManager connectivity =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);    
			NetworkInfo info = connectivity.getActiveNetworkInfo();    
			if (info != null) {    
				return info.isAvailable();    
			}    
		}  
		return false;    
	}
	
	/**
	 * 异步加载任务列表
	 */
	private class  LoadTaskListTask   extends
	AsyncTask<String, Void, Object> {
		
		@Override
		protected Object doInBackground(String... params) {
			String result = this.loadTaskList(params);
			return result;
		}
		
		/**
		 * 最耗时操作，加载并解释返回值
		 * 
		 * @param params
		 * @return
		 */
		protected String loadTaskList(String... params) {
			String result="";
			ArrayList data = new ArrayList();
			if (params[0].equals("getTaskList")) {
				// Runs on the worker thread and overwrites the shared tasks field.
				tasks= ApiParser.getTasks(uid);
				// A null or empty list gives "plan_error", and at least one task gives "plan_ok".
				result = (tasks != null && tasks.size() > 0 ? "plan_ok" : "plan_error" );
			}
			return  result;
		}

		@Override
		protected void onPostExecute(Object result) {
			// 刷新显示
			this.handleResult((String)result);

		}

		/**
		 * 根据加载结果通知界面
		 * 
		 * @param result
		 */
		protected void handleResult(String result) {
			// AsyncTask's default onPostExecute is empty, so this call changes nothing.
			super.onPostExecute(result);

			// An empty result matches neither branch, so the handler receives no message.
			if (result.equals("plan_ok")) {
				Message message = Message.obtain();
				message.what=44;
				handler.sendMessage(message); 

			} else if (result.equals("plan_error")) {
				Message message = Message.obtain();
				message.what=45;
				handler.sendMessage(message); 
			}
		}
	}

}
