/*
 * Shows the logged-in user's credit log as a paged list, filtered by "all", "in" or "out".
 * onCreate wires the buttons, reads uid from the "loginInfo" preferences and calls initList.
 * initList checks the network and calls getmore, which opens a progress dialog and starts a
 * LoadJiFenTask for the next page with a page size of "7". On a worker thread the task fills the
 * shared items list through ApiParser.getCreditsLogs, then sends message code 40 or 41 to the
 * handler. The filter buttons reset the adapter, items and pageIndex before loading again, and
 * JiFenAdapter renders each String[] record as title r[2], date r[0] and amount r[1].
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.frame.MyApplication;
import com.telbetro.api.ApiParser;

import java.util.ArrayList;

public class WxxyMyHomeJiFenActivity extends BaseActivity implements android.view.View.OnClickListener{

	ListView listView;
	private ImageView ruleImage;
	/**
	 * 未查询到数据时
	 */
	LinearLayout noDataLayout;
	/**
	 * 过滤类型：all、in、out
	 */
	private String filterType="all";
	
	private Button inButton ; 
	private Button outButton;
	private Button allButton;
	private String uid ;
	/**
	 * Holds the most recent task only; every load creates a new one.
	 */
	private LoadJiFenTask loadTask=null;
	/**
	 * Raw list of String[] records, replaced or appended to on the task's worker thread; an empty
	 * list makes the next load take the first-page path.
	 */
	ArrayList items = new ArrayList();
	private Handler handler=null;
	JiFenAdapter adapter =null;
	/**
	 * Incremented before each request, so the first request after a reset asks for page "1".
	 */
	public int pageIndex = 0;
	/**
	 * Set to the first page's size, then lowered by one whenever the trailing entry is dropped;
	 * appended records do not raise it.
	 */
	public int totalCount=0;
	/**
	 * loadRecords acts only when this is "first"; any other value returns "" and no message is
	 * sent.
	 */
	String loadStage = "first";
	/** 显示数据加载提示窗口 */
	ProgressDialog progressDialog = null;

	/** Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState, this.getClass().getName());

		setContentView(R.layout.wxxy_myhome_jifen); 

		MyApplication.getInstance().addActivity(this);
		ruleImage=(ImageView) this.findViewById(R.id.jifenxq);
		noDataLayout=(LinearLayout)this.findViewById(R.id.nodata_id);

		findViewById(R.id.btnback).setOnClickListener(this);
		ruleImage.setOnClickListener(this);
		noDataLayout.setOnClickListener(this);
		inButton = (Button) this.findViewById(R.id.inbtn);
		outButton = (Button) this.findViewById(R.id.outbtn);
		allButton = (Button) this.findViewById(R.id.allbtn);
		inButton.setOnClickListener(this);
		outButton.setOnClickListener(this);
		allButton.setOnClickListener(this);
		listView = (ListView) this.findViewById(R.id.jifenList);

		SharedPreferences preferences = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		// Defaults to an empty string when no login was stored; it is passed to the API as
		// params[1].
		uid = preferences.getString("uid", "");

		//显示数据
			initList(null);
		// Assigned after initList, yet still before onPostExecute uses it, because both onCreate
		// and onPostExecute run on the main thread, so the post can only run after onCreate
		// returns.
		handler = new PointsHandler(this);
	}
	
	/**
	 * 关闭数据加载提示窗口
	 */
	void dismissProgressDialog() {
		// If dismiss throws, the exception is printed and swallowed, and progressDialog keeps its
		// reference because the null assignment is skipped.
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
	 * 点击更多时，显示下一页
	 * @param button
	 */
	public void getmore(View button) {
		// Kept in progressDialog so dismissProgressDialog can close it once the result is handled.
		progressDialog = DialogUtil.showProgressDialog(this, null, "数据加载中....", false, false);
		// A new task is needed for each load because an AsyncTask instance can be executed only
		// once.
		loadTask = new LoadJiFenTask();
		// Parameters in order: stage, uid, filter, page, page size. With pageIndex 0, "1" is sent
		// and pageIndex becomes 1.
		loadTask.execute(loadStage,uid,filterType,(++pageIndex)+"","7");
	}
	
	/**
	 * 初始化积分显示界面
	 * @param button
	 */
	public void initList(View button) {
		// Offline, the list is hidden and the no-data layout shown; tapping that layout calls
		// initList again through onClick.
		if(isNetworkAvailable(this) ){
			getmore(null);
		}else {
			this.findViewById(R.id.jifenList).setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			AppUtils.showToast(this, "通信失败,请检查网络!", 1);
		}
	}
	
	/**
	 * 异步加载积分记录
	 */
	private class LoadJiFenTask  extends
	AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... params) {
			// Runs on the worker thread and returns a status string that handleResult turns into a
			// handler message.
			String result = this.loadRecords(params);
			return result;
		}
		
		/**
		 * 最耗时操作，加载并解释返回值
		 * 
		 * @param params
		 * @return
		 */
		protected String loadRecords(String... params) {
			ArrayList data = new ArrayList();
			String result = ""; 
			if (params[0].equals("first")) {
				// An empty items list means a first page: the API result replaces the list, and
				// null becomes an empty list so the size checks below hold.
				if(items.size()==0){
					items= ApiParser.getCreditsLogs(params[1], params[2], params[3],params[4]);
					if (items == null) {
						items = new ArrayList();
					}
					totalCount = items.size();
				}else{
					// Later page: a null or empty result returns "getjifen_error" and leaves items
					// as it was.
					data=  ApiParser.getCreditsLogs(params[1], params[2], params[3],params[4]);
					if(data == null || data.size()==0){
						result ="getjifen_error";
						return  result;
					}
					// 去掉末尾的“加载更多”项
					items.remove(items.size()-1);
					// Example: items has 8 entries with the "加载更多" entry last; removing it leaves
					// 7, and a new page of 7 makes 14, while totalCount goes from 8 to 7.
					totalCount-=1;
					for(int i=0;i<data.size();i++){
						// Each element must be a String[]; any other element type throws
						// ClassCastException here.
						items.add((String[]) data.get(i));
					}
				}
				// After a non-empty later page this is always "getjifen_ok"; only an empty first
				// page yields the error.
				result = (items != null && items.size() > 0 ? "getjifen_ok" : "getjifen_error" );
			}
			return  result;
		}

		@Override
		protected void onPostExecute(String result) {
			// 刷新显示
			this.handleResult(result);

		}

		/**
		 * 根据加载结果通知界面
		 * 
		 * @param result
		 */
		protected void handleResult(String result) {
			// AsyncTask's default onPostExecute does nothing, so this call has no effect on the
			// result handling.
			super.onPostExecute(result);

			// An empty result, from a stage other than "first", matches neither branch, so the
			// handler gets no message.
			if (result.equals("getjifen_ok")) {
				Message message = Message.obtain();
				message.what=40;
				handler.sendMessage(message); 

			} else if (result.equals("getjifen_error")) {
				Message message = Message.obtain();
				message.what=41;
				handler.sendMessage(message); 
			}
		}
	}

	/**
	 * numColors keeps a row's original amount colors so that a recycled row tinted for a negative
	 * amount can be set back.
	 */
	public static class RecordHolder{
		public TextView titleView;
		public TextView dateView;
		public TextView numView;
		public ColorStateList numColors;
	}
	public static class MoreHolder{
		public TextView moreView;
	}
	class JiFenAdapter extends BaseAdapter{

		/**
		 * Separate from the activity's items list; it changes only through addItem and removeItem.
		 */
		private ArrayList records = new ArrayList();
		private LayoutInflater inflater;
		public JiFenAdapter(){
			inflater = (LayoutInflater) WxxyMyHomeJiFenActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Each change calls notifyDataSetChanged so the ListView redraws at once.
		 */
		public void addItem(String[] record) {
			records.add(record);
			notifyDataSetChanged();
		}

		/**
		 * An out-of-range position throws IndexOutOfBoundsException from the ArrayList.
		 */
		public void removeItem(int position){
			records.remove(position);
			notifyDataSetChanged();
		}

		public int getCount() {
			return records.size();
		}

		public Object getItem(int position) {
			return getRecord(position);
		}

		public String[] getRecord(int position) {
			return (String[]) records.get(position);
		}

		/**
		 * The id is the position, so ids shift after removeItem.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final String[] r = (String[]) records.get(position);
			
			// A record whose title is "加载更多" is drawn as the more row from a fresh inflate each
			// time, and convertView is never reused for it.
			if(r[2].equals("加载更多")){
				MoreHolder holder = new MoreHolder();
				convertView = inflater.inflate(R.layout.list_item_jifen, null);
				holder.moreView = (TextView)convertView.findViewById(R.id.jifen_more);
				convertView.setTag(holder);
			}else{
				
				RecordHolder recordHolder;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.list_item_myhome, null);
					recordHolder   = new RecordHolder();  
					recordHolder.titleView = (TextView) convertView
							.findViewById(R.id.jifen_title);
					recordHolder.dateView = (TextView) convertView
							.findViewById(R.id.jifen_date);
					recordHolder.numView = (TextView) convertView
							.findViewById(R.id.jifen_num);
					convertView.setTag(recordHolder);
				} else {
					// A recycled view may come from a more row and carry a MoreHolder tag; the
					// cast then fails, and a new record view and holder are built.
					try {
						recordHolder = (RecordHolder) convertView.getTag();
					} catch (ClassCastException e) {
						// 复用的是“加载更多”项，重新创建
						convertView = inflater.inflate(R.layout.list_item_myhome, null);
						recordHolder   = new RecordHolder();  
						recordHolder.titleView = (TextView) convertView
								.findViewById(R.id.jifen_title);
						recordHolder.dateView = (TextView) convertView
								.findViewById(R.id.jifen_date);
						recordHolder.numView = (TextView) convertView
								.findViewById(R.id.jifen_num);
						convertView.setTag(recordHolder);
					}
				}
				recordHolder.titleView.setText(r[2]);

				recordHolder.dateView.setText(r[0]);

				// Captured once per holder, before any tint, from the colors the inflated layout
				// gives the amount view.
				if (recordHolder.numColors == null) {
					recordHolder.numColors = recordHolder.numView.getTextColors();
				}
				// Any "-" in the amount, such as "-20", selects the fixed color; "+20" or "20"
				// restores the cached default colors.
				if (r[1].indexOf("-") != -1) {
					recordHolder.numView.setTextColor(Color.parseColor("#2faee9"));
				} else {
					recordHolder.numView.setTextColor(recordHolder.numColors);
				}
				recordHolder.numView.setText(r[1]);
			}
			return convertView;
		}
	}

	/**
	 * 判断网络可用
	 * @param context
	 * @return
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
	 * 点击事件监听
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		// Retry from the no-data layout: the same path as onCreate's first load.
		case R.id.nodata_id:
			initList(null);
			break;
		case R.id.btnback:
			this.finish();
			break;
		case R.id.jifenxq:
			// Opens the rule page in WebJiFenActivity, passing the address in "wapUrl" and the
			// title in "wapTitle".
			Intent intent = new Intent(this,WebJiFenActivity.class); 
			Bundle bundle = new Bundle();
			bundle.putString("wapUrl", "http://www.portal.example/plugin.php?id=auction:rule");
			bundle.putString("wapTitle", "积分规则");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.allbtn:
			// The chosen filter button gets shape3 with white text, and the other two get shape2
			// with grey text.
			inButton.setBackgroundResource(R.drawable.shape2); 
			inButton.setTextColor(Color.parseColor("#C2C2C2"));
			outButton.setBackgroundResource(R.drawable.shape2);
			outButton.setTextColor(Color.parseColor("#C2C2C2"));
			allButton.setBackgroundResource(R.drawable.shape3);
			allButton.setTextColor(Color.parseColor("#FFFFFF"));
			if(isNetworkAvailable(this) ){
				// A fresh empty adapter, a new empty items list and pageIndex 0 make the next load
				// ask for page 1 and take the first-page path.
				adapter = new JiFenAdapter(); 
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				items = new ArrayList();
				filterType="all";
				pageIndex = 0;
				loadStage = "first";
				initList(null);
			}else {
				// Offline, the highlight has already moved to this button, but the list keeps its
				// old data and is hidden.
				this.findViewById(R.id.jifenList).setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				AppUtils.showToast(this, "通信失败,请检查网络!", 1);
			}
			break;
		case R.id.inbtn:
			// Same reset and reload as the "all" branch, with the filter set to "in".
			allButton.setBackgroundResource(R.drawable.shape2); 
			allButton.setTextColor(Color.parseColor("#C2C2C2"));
			outButton.setBackgroundResource(R.drawable.shape2);
			outButton.setTextColor(Color.parseColor("#C2C2C2"));
			inButton.setBackgroundResource(R.drawable.shape3);
			inButton.setTextColor(Color.parseColor("#FFFFFF"));
			if(isNetworkAvailable(this) ){
				adapter = new JiFenAdapter(); 
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				items = new ArrayList();
				filterType="in";
				pageIndex = 0;
				initList(null);
			}else {
				this.findViewById(R.id.jifenList).setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				AppUtils.showToast(this, "通信失败,请检查网络!", 1);
			}
			break;
		case R.id.outbtn:
			// Same reset and reload as the "all" branch, with the filter set to "out".
			inButton.setBackgroundResource(R.drawable.shape2); 
			inButton.setTextColor(Color.parseColor("#C2C2C2"));
			allButton.setBackgroundResource(R.drawable.shape2);
			allButton.setTextColor(Color.parseColor("#C2C2C2"));
			outButton.setBackgroundResource(R.drawable.shape3);
			outButton.setTextColor(Color.parseColor("#FFFFFF"));
			if(isNetworkAvailable(this) ){
				adapter = new JiFenAdapter(); 
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				items = new ArrayList();
				filterType="out";
				pageIndex = 0;
				initList(null);
			}else {
				this.findViewById(R.id.jifenList).setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				AppUtils.showToast(this, "通信失败,请检查网络!", 1);
			}
			break;
		}
	}
}
