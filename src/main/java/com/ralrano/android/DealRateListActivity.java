/*
 * Shows the rating list for one deal inside a pull-down list view. onCreate reads the deal record,
 * shows a progress dialog and starts InitRateListTask. That task fetches the deal's comments
 * through ApiJsonParser into the shared rateList and reports 40 or -100 to DealRateListHandler.
 * RateListAdapter reads rateList on every call, so it shows whatever list was last stored there.
 * loadRates and refreshRates start plain threads whose runnables receive the activity and a
 * handler.
 */
package com.ralrano.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrano.android.util.CommonUtils;
import com.example.pulldownview.PullDownView;
import com.example.pulldownview.ScrollOverListView;
import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.android.util.ImageLoader;
import com.ralrano.model.ImageRecord;
import com.ralrano.model.KeyRecord;

import java.util.ArrayList;

public class DealRateListActivity extends BaseActivity{
	private Intent intent;
	KeyRecord dealData;
	
	private Handler messageHandler;//消息处理器
	private LayoutInflater inflater;
	
	/******************组建自定义下拉刷新信息列表属性**********************/
	PullDownView pullDownView;
	ScrollOverListView listView;
	ArrayList items;
	RateListAdapter adapter;
	
	/******************** 组件成员变量 *******************/
	private ImageView backButton;
	private TextView topbarText;
	
	/***************************获取评价信息相关参数*********************************/
	ArrayList rateList;
	InitRateListTask loadTask;
	
	/**********************进度条***************************/
	private ProgressDialog progressDialog = null;
	
	/******************* 分页参数 **************/
	int pageIndex = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate_list);
		
		/****************** 绑定变量 ***********************/ 
		backButton = (ImageView) findViewById(R.id.back);
		topbarText = (TextView) findViewById(R.id.topbar);
		
		/****************** 初始化变量 ***********************/
		topbarText.setText(R.string.rate_list);
		
		/****************** 添加监听器 *************************/
		backButton.setOnClickListener(new DealRateListCloseListener(this));
		dismissProgress();
		
		/******************* 布局加载器 ************************/
		this.inflater = getLayoutInflater();
		
		/******************* 界面组建初始化 ************************/
		initData();
		
		// 初始化下拉刷新控件
		pullDownView = (PullDownView) this.findViewById(R.id.pulldownview);
		pullDownView.setup(true, 0); 
		listView = pullDownView.getListView();
		
		/****************** 消息处理器 *****************/
		this.messageHandler = new DealRateListHandler(this);
		
		pullDownView.setOnPullDownListener(new DealRateListRefreshListener(this));
	}
	
	/********************* 线程函数loadRates，用于装载商品评价信息 *********************/
	final void loadRates(Handler handler){
        // Each call starts a new thread; nothing here limits how many can run at once.
        new Thread(new RateLoadRunnable(this, handler)).start();
    }
    
	/********************* 线程函数refreshRates，用于装载刷新评价信息 *********************/
	final void refreshRates(Handler handler){
		new Thread(new RateRefreshRunnable(this, handler)).start();
    }
    
	/********************* 解析传过来的app数据bundle *********************/
	void initData(){
		// -------------------------------------------------------------
		// 显示拼命加载中的界面
		// -------------------------------------------------------------
		progressDialog = CommonUtils.showProgressDialog(this, 
				null,"拼命加载中....", false, true);
		
		// -------------------------------------------------------------
		// 解析出传入的对象，根据对象读取商品评价信息
		// -------------------------------------------------------------
		intent = getIntent();
		// The deal record passed as "tuanDetaildata"; its slot1 is the first argument of the
		// comments request.
		dealData = (KeyRecord) intent.getSerializableExtra("tuanDetaildata");
		
		loadTask = new InitRateListTask();
		loadTask.execute("initRateList");
	}
	
	//*************** 关闭进度对话框并释放进度对象内存 ************************//
	void dismissProgress(){
		try{
			if(progressDialog!=null){
				progressDialog.dismiss();
				progressDialog = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		} 
	}
	
	/******************** onDestroy *******************/
	public void onDestroy(){
		super.onDestroy();
		// dismissProgress already catches its own exceptions, so this try only wraps that call.
		try{ 
			dismissProgress();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try{ 
			dismissProgress();
		}catch(Exception e){
			e.printStackTrace();
		} 
	};
	
	/*************内部类 获取评价信息task**********/
	class InitRateListTask extends AsyncTask<String, Void, String> {  
        @Override
        protected String doInBackground(String... params) {
			// 从服务器获取评价列表
			return loadRateList(params);
        }
		//*************** 根据result处理消息 ************************//*
		@Override
        protected void onPostExecute(String result) {
			handleLoadResult(result);
        }
		//***************************获取评价信息**********************************************
		protected String loadRateList(String... params){
			String result="";
			// Only the "initRateList" command loads, and the request always passes "1" as its
			// second argument.
			if(params[0].equals("initRateList")) {
				rateList = ApiJsonParser.getTuanComments(dealData.getSlot1(), "1");
				// A null list gives "mi_error"; an empty list still counts as success.
				result = rateList!=null?"initRateList_ok":"mi_error";// 反馈成功和失败两种
			}
			return result;
		}
		//*************** 根据result处理消息 ************************//*
        protected void handleLoadResult(String result){
			super.onPostExecute(result);
			// initRateList_ok sends 40 and mi_error sends -100; an empty result string sends
			// nothing.
			if(result.equals("initRateList_ok")){
				Message msg = Message.obtain();
				msg.what = 40;
				messageHandler.sendMessage(msg);
			}else if(result.equals("mi_error")){
				Message msg = Message.obtain();
				msg.what = -100;
				messageHandler.sendMessage(msg);
			}
		}
	}

	/************** 评价列表适配器 ****************/
	public class RateListAdapter extends BaseAdapter {
		/**************** 初始化图片下载器 **********************/
		ImageLoader imageLoader = new ImageLoader();
		
		@Override
		public int getCount() {
			// Zero rows while rateList is null, so the adapter can be attached before any data
			// arrives.
			return rateList==null?0:rateList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the record, so callers of getItem get an
			// Integer.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RatingBar ratingBar;
			TextView nameText, msgText, dataText;
			ImageView picImg;
			
			// Rows are recycled through convertView, but the child views are looked up again on
			// every call.
			if(convertView==null){
				convertView = inflater.inflate(R.layout.rate_list_item, null);
			}
			
			picImg = (ImageView) convertView.findViewById(R.id.ordersmallimg);
			nameText = (TextView) convertView.findViewById(R.id.username); 
			ratingBar = (RatingBar) convertView.findViewById(R.id.deal_ratingbar); 
			// Indicator mode makes the row's rating bar display-only.
			ratingBar.setIsIndicator(true);
			msgText = (TextView) convertView.findViewById(R.id.message);
			dataText = (TextView) convertView.findViewById(R.id.dateline); 
			
			// Each element is cast to ImageRecord: slot1 goes to the username view, slot3 to
			// message and slot4 to dateline.
			nameText.setText(((ImageRecord)rateList.get(position)).getSlot1());
			// Slot2 must parse as a float, such as "4.5"; any other text makes parseFloat throw
			// while the row is being built.
			ratingBar.setRating(Float.parseFloat(((ImageRecord)rateList.get(position)).getSlot2()));
			msgText.setText(((ImageRecord)rateList.get(position)).getSlot3());
			dataText.setText(((ImageRecord)rateList.get(position)).getSlot4());
			
			return convertView;
		}
	}
	
}
