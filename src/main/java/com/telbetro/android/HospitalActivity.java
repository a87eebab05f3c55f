/*
 * Lists hospitals in a pull-down list and offers a search button that opens
 * HospitalSearchActivity. Each row shows an ExtraInfo entry's name, its type, its code after an
 * address label, and its description. onCreate wires the views, stores a new handler in the static
 * uiHandler and queues message 512 to it. The actual fetching happens on threads that
 * loadHospitals and loadMoreHospitals start, each handed a handler to report back to. The adapter
 * reads hospitalList on every draw. The listener, handler and runnable classes all receive this
 * activity, so they can reach its package-visible list, paging and dialog fields.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.ImageUtils;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;
import com.telbetro.cinema.ExtraInfo;

import java.util.ArrayList;

/**
 * 医院列表查询页面
 *
 */
public class HospitalActivity extends BaseActivity  {
    //医院列表数据
    ArrayList<ExtraInfo> hospitalList;
    ArrayList<ExtraInfo> cachedList;
	/**
	 * Static, so each onCreate overwrites it; the handler of the most recently created instance is
	 * the one reachable through the class.
	 */
	public static Handler uiHandler;
	ProgressDialog progressDialog = null;// 提示框
	
	private Intent searchIntent;// 搜索页面
	
	private LayoutInflater inflater;// 布局填充器
	FrameLayout listContainer;// 容器，用于填充listview等控件
	FrameLayout noDataContainer;// 容器，用于填充无数据提示布局
	RelativeLayout noDataLayout; // 无数据提示布局
	
	private View noDataView;// 无数据时界面
	PullDownView pullDownView;// 可拉动控件
	private ScrollOverListView listView;// 医院列表
	HospitalListAdapter adapter;// 适配器
	
	int pageNumber = 1;// 页码
	int loadedCount = 0;// 每次取得的数据条数
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Page setup goes through the base class's initPage with this class's name, not a direct
		// super.onCreate call.
		super.initPage(savedInstanceState, HospitalActivity.this.getClass().getName());
        setContentView(R.layout.hospital_layout);
        MyApplication.getInstance().addActivity(this);// 添加当前Activity到管理器中
        inflater = getLayoutInflater();
        bindSearchButton();
        noDataLayout=(RelativeLayout) this.findViewById(R.id.nodataid);
        noDataLayout.setOnClickListener(new HospitalLoadClickListener(this));// 绑定无数据监听
        pullDownView = (PullDownView) findViewById(R.id.pulldownview);
        pullDownView.enableAutoFetchMore(true, 0);
        listView= pullDownView.getListView();
        listContainer = (FrameLayout)findViewById(R.id.deallist);
        noDataContainer = (FrameLayout)findViewById(R.id.nodata);
        // Inflated once with no parent and kept in noDataContainer, which is separate from
        // listContainer.
        noDataView = inflater.inflate(R.layout.null_value, null);// 检索到0条结果时
        noDataContainer.addView(noDataView);// 添加无数据View
        findViewById(R.id.back).setOnClickListener(new HospitalCloseClickListener(this));// 返回
        adapter = new HospitalListAdapter();
        listView.setDivider(this.getResources().getDrawable(R.drawable.list_divider_line));
		// A cache color hint of 0 (transparent) turns off the solid-color scroll cache, so the
		// list background stays visible while scrolling.
		listView.setCacheColorHint(0);
        listView.setAdapter(adapter);
        // The handler must exist before the message is sent. Because sendMessage only queues
        // message 512, its handling runs on the main thread after onCreate returns.
        uiHandler = new HospitalMessageHandler(this);
        Message msg = Message.obtain();
        msg.what = 512;
        uiHandler.sendMessage(msg);
        pullDownView.setOnPullDownListener(new HospitalRefreshListener(this));// 上下拉动监听
	}
	
	/**
     *绑定搜索按钮
     */
    private void bindSearchButton(){
    	Button searchButton = (Button)findViewById(R.id.deal_search);
    	searchButton.setOnClickListener(new OpenSearchClickListener());// 跳转到搜索页面
	}
	
	/**
	 * 启动线程取数据
	 * @param uiHandler 接收处理结果的handler
	 */
	final void loadHospitals(Handler uiHandler){
		// Each call starts a new thread; the runnable gets this activity and the handler that is
		// to receive the results.
		new Thread(new HospitalFetchRunnable(this, uiHandler)).start();
	}
	
	/**
	 * 启动线程加载更多数据
	 */
	final void loadMoreHospitals(Handler uiHandler){
		new Thread(new HospitalPageLoader(this, uiHandler)).start();
	}
	
    /**
     * 关闭提示框
     */
    void dismissProgressDialog(){
		// The field is nulled after dismiss, so a second call does nothing. Any exception from
		// dismiss, such as a window that is already detached, is printed and swallowed.
		try {
			if(progressDialog!=null){
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
     * ListView Adapter
     * 
     */
	public class HospitalListAdapter extends BaseAdapter{
		final HospitalActivity outer = HospitalActivity.this;
		ImageUtils itemCache = new ImageUtils();
		@Override
		public int getCount() {
			// A null list counts as empty, so no rows appear before the first load assigns
			// hospitalList.
			return hospitalList == null ? 0 : hospitalList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position boxed as an Integer, not the ExtraInfo; code that needs the
			// entry must index hospitalList itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HospitalViewHolder holder;
			// Only a fresh view is inflated and has its four TextViews looked up; a recycled view
			// brings its holder back through the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.hospital_list_item, null);
				holder = new HospitalViewHolder();
				holder.hospitalName = (TextView) convertView.findViewById(R.id.hospital_name);
				holder.hospitalGrade = (TextView) convertView.findViewById(R.id.hospital_grade);
				holder.hospitalAddress = (TextView) convertView.findViewById(R.id.hospital_address);
				holder.hospitalTel = (TextView) convertView.findViewById(R.id.hospital_tel);
				convertView.setTag(holder);
			}else {
				holder = (HospitalViewHolder) convertView.getTag();
			}
			// An empty list swaps in the no-data layout. A position past the end of the list
			// returns the row unchanged, with whatever text it last held.
			if(hospitalList == null || hospitalList.size() == 0){
				convertView = inflater.inflate(R.layout.null_value, null);
			}else if(hospitalList != null && hospitalList.size() > position){
					holder.hospitalName.setText(((ExtraInfo)hospitalList.get(position)).getName());
					holder.hospitalGrade.setText(((ExtraInfo)hospitalList.get(position)).getType());
					// The address line is the string-resource label directly followed by the
					// entry's code, with no separator added.
					holder.hospitalAddress.setText(getResources().getString(R.string.hospital_address)+((ExtraInfo)hospitalList.get(position)).getCode());
					holder.hospitalTel.setText(((ExtraInfo)hospitalList.get(position)).getDescription());
					// A new listener is attached on every bind, capturing the current position, so
					// a recycled row opens the entry it now shows.
					convertView.setOnClickListener(new HospitalItemClickListener(this, position));
			}
			return convertView;
		}
	}
	/**
	 * Static so that HospitalSearchActivity's adapter can reuse it for the same row layout.
	 */
	static class HospitalViewHolder {
		TextView hospitalName;
		TextView hospitalGrade;
		TextView hospitalAddress;
		TextView hospitalTel;
	}
	
	/**
     * 点击跳转到搜索页监听
     * 
     */
    private class OpenSearchClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// The id check keeps this listener inert if it is attached to any view other than the
			// search button.
			if (view.getId() == R.id.deal_search) {
				searchIntent = new Intent(HospitalActivity.this, HospitalSearchActivity.class);// 跳转到搜索页面
	             startActivity(searchIntent);
			}
		}
    }
}
