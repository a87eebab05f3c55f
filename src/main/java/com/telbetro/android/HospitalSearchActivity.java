/*
 * Searches hospitals with two string arguments and lists the matches, using HospitalActivity's row
 * layout and view holder. onCreate wires the views and a HospitalSearchHandler. It also sets
 * listeners, each built with this activity, for back, the search button, the keyboard search
 * action and pull gestures. When the network is up, searchHospitals runs SearchTask, which fetches
 * on a background thread. On the UI thread the task then stores the list in searchResults and
 * posts 513, or posts 504 on failure. Pull refresh and load-more instead use separate threads
 * started by loadHospitals and loadMoreHospitals.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.ImageUtils;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;
import com.telbetro.api.ApiParser;
import com.telbetro.cinema.ExtraInfo;

import java.util.ArrayList;

public class HospitalSearchActivity extends BaseActivity {
	private ImageView searchButton;
	private ImageView backButton;
	AutoCompleteTextView searchInput;
	PullDownView pullDownView;
	private ScrollOverListView listView;
	SearchResultAdapter resultAdapter;
	
	Handler handler;
	/**
	 * Read by the adapter on every draw; SearchTask replaces it on the UI thread in handleResult.
	 */
	ArrayList<ExtraInfo> searchResults;
	ArrayList<ExtraInfo> pendingList;
	
	FrameLayout listContainer;
	FrameLayout noDataContainer;
	private View noDataView;// 无数据时显示界面
	private LayoutInflater inflater;
	ProgressDialog progressDialog = null;// 提示框
	/**
	 * Holds the latest task. Each search creates a new one, because an AsyncTask instance can be
	 * executed only once.
	 */
	private SearchTask searchTask;
	
	int pageNumber = 1;// 页码
	int loadedCount = 0;// 每次取得的数据条数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_search_layout);
		MyApplication.getInstance().addActivity(this);// 添加当前Activity到管理器中
		searchButton = (ImageView) findViewById(R.id.deal_search_go_btn);
		backButton = (ImageView) findViewById(R.id.back);
		inflater = getLayoutInflater();
        pullDownView = (PullDownView) findViewById(R.id.pulldownview);
        pullDownView.enableAutoFetchMore(true, 0);
        listView= pullDownView.getListView();
        listContainer = (FrameLayout)findViewById(R.id.deallist);
        noDataContainer = (FrameLayout)findViewById(R.id.nodataid);
        noDataView = inflater.inflate(R.layout.null_value, null);
        noDataContainer.addView(noDataView);// 添加到数据container中去
        resultAdapter = new SearchResultAdapter();
		listView.setDivider(this.getResources().getDrawable(R.drawable.list_divider_line));
		listView.setCacheColorHint(0);
		listView.setAdapter(resultAdapter);
		// Assigned before the listeners that can trigger searchHospitals, so SearchTask always
		// finds a handler to post to.
		handler = new HospitalSearchHandler(this);
		backButton.setOnClickListener(new SearchBackClickListener(this));
		searchInput = (AutoCompleteTextView) findViewById(R.id.deal_search_txt);
		searchButton.setOnClickListener(new SearchClickListener(this));// 执行搜索监听
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));// 软键盘搜索按钮监听
		pullDownView.setOnPullDownListener(new HospitalSearchPullListener(this));
	}

	/**
	 * 启动AsyncTask取数据
	 * @param us
	 * @param cs
	 */
	void searchHospitals(String us, String cs){
		// The adapter is redrawn from the current searchResults, and the pull view is marked as
		// having no more data before the new fetch starts.
		resultAdapter.notifyDataSetChanged();
		pullDownView.setNoMoreData(true);
		// When offline, a toast is shown, any progress dialog is closed and searchResults keeps
		// its previous contents.
		if(!AppUtils.isNetworkAvailable(this)){
			AppUtils.showToast(this, "通信失败,请检查网络!", 1);
			dismissProgressDialog();
		} else {
			searchTask = new SearchTask();
			// The command and the two arguments become commands[0], [1] and [2], and us and cs
			// reach ApiParser.getHospitals in that order.
			searchTask.execute(new String[]{"initHospitalList", us, cs});
		}
	}
	
	/**
	 * 下拉刷新页面
	 * @param handler
	 */
	final void loadHospitals(Handler handler){
		// Each pull refresh runs on its own new thread, which reports through the given handler.
		new Thread(new HospitalSearchTask(this, handler)).start();
	}
	
	/**
	 * 加载更多页面
	 * @param handler
	 */
	final void loadMoreHospitals(Handler handler){
		// Load-more also runs on a new thread per call, separate from SearchTask.
		new Thread(new HospitalSearchLoadMoreTask(this, handler)).start();
	}
	
    /**
     * 关闭提示框
     */
    void dismissProgressDialog(){
		// Nulling the field after dismiss makes repeat calls do nothing; exceptions from dismiss
		// are printed and swallowed.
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
	public class SearchResultAdapter extends BaseAdapter{
		final HospitalSearchActivity outer = HospitalSearchActivity.this;
		ImageUtils itemCache = new ImageUtils();
		@Override
		public int getCount() {
			// A null result list counts as zero rows.
			return searchResults == null ? 0 : searchResults.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the ExtraInfo at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Shares HospitalActivity's static holder and row layout, so both lists bind rows the
			// same way.
			HospitalActivity.HospitalViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.hospital_list_item, null);
				holder = new HospitalActivity.HospitalViewHolder();
				holder.hospitalName = (TextView) convertView.findViewById(R.id.hospital_name);
				holder.hospitalGrade = (TextView) convertView.findViewById(R.id.hospital_grade);
				holder.hospitalAddress = (TextView) convertView.findViewById(R.id.hospital_address);
				holder.hospitalTel = (TextView) convertView.findViewById(R.id.hospital_tel);
				convertView.setTag(holder);
			}else {
				holder = (HospitalActivity.HospitalViewHolder) convertView.getTag();
			}
			// An empty list swaps in the no-data layout. A position past the end leaves the
			// recycled row unchanged.
			if(searchResults == null || searchResults.size() == 0){
				convertView = inflater.inflate(R.layout.null_value, null);
			}else if(searchResults != null && searchResults.size() > position){
					holder.hospitalName.setText(((ExtraInfo)searchResults.get(position)).getName());
					holder.hospitalGrade.setText(((ExtraInfo)searchResults.get(position)).getType());
					// Label string followed directly by the entry's code, with no separator.
					holder.hospitalAddress.setText(getResources().getString(R.string.hospital_address)+((ExtraInfo)searchResults.get(position)).getCode());
					holder.hospitalTel.setText(((ExtraInfo)searchResults.get(position)).getDescription());
					// A fresh listener per bind captures the current position, so recycled rows
					// open the entry they now show.
					convertView.setOnClickListener(new HospitalSearchItemClickListener(this, position));
			}
			return convertView;
		}
	}
	
	  /**
     * 开始查询
     * 
     */
    class SearchTask extends AsyncTask<Object, Void, Object>{
        /**
         * A plain field is enough because each SearchTask instance runs once.
         */
        private ArrayList<ExtraInfo> loaded;
        @Override
        protected Object doInBackground(Object... params) {
            // The String[] given to execute arrives as the varargs array itself, so the cast
            // holds.
            return fetchInBackground((String[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((String)result);
        }
        
        protected String fetchInBackground(String ... commands){
            String message = "";
            if(commands[0].equals("initHospitalList")){
            	// Kept here until handleResult: the list the adapter shows changes on the UI thread
            	// only.
            	loaded = ApiParser.getHospitals(commands[1], commands[2]);
                // Only a null result from the parser counts as failure; an empty list is a success
                // and shows no rows.
                message = loaded != null ? "state_hospitalList" : "mi_error";
            }
            return message;
        }
        
        protected void handleResult(String message){
            super.onPostExecute(message);
            // 513 follows a stored list and 504 a failed fetch. On failure searchResults keeps
            // whatever it held before.
            if(message.equals("state_hospitalList")){
                searchResults = loaded;
                Message msg = Message.obtain();
                msg.what = 513;
                handler.sendMessage(msg);
            }else if(message.equals("mi_error")){
                Message msg = Message.obtain();
                msg.what = 504;
                handler.sendMessage(msg);
            }
        }
    }
}
