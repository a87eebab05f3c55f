/*
 * Loads and lists nearby cinemas. If a network is available, it shows a progress dialog and runs
 * CinemaLoadTask, which fetches the cinemas through ShowtimeFetcher and builds one map per cinema.
 * The task then posts message 34 on success or 35 on failure to a MovieLocalHandler. Without a
 * network, it shows a toast and the no-data layout in place of the list.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.frame.MyApplication;
import com.telbetro.cinema.CinemaInfo;
import com.telbetro.cinema.ShowtimeFetcher;
import com.ralrano.android.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MovieLocalActivity extends BaseActivity {


	private CinemaLoadTask loadTask;
	

	ListView listView;

	private Handler handler;
	private ProgressDialog progressDialog = null;
	RelativeLayout  noDataLayout;
	
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState, this.getClass().getName());
		setContentView(R.layout.movie_local);
		MyApplication.getInstance().addActivity(this);
		noDataLayout = (RelativeLayout) findViewById(R.id.nodata_id);
		noDataLayout.setOnClickListener(new MovieLocalClickListener(this));
   	    // The task posts in onPostExecute on the UI thread, which runs only after onCreate
   	    // returns, so the handler created on the next line is already set.
   	    loadCinemas();
		handler = new MovieLocalHandler(this);
	}
	
	
	final void loadCinemas() {
		if (isNetworkAvailable(this)) {	
			// The dialog uses getParent() because this activity runs as tab content inside
			// MovieIndexActivity.
			progressDialog = DialogUtil.showProgressDialog(
					 getParent(), null, "数据加载中....",
					false, true);
			loadTask = new CinemaLoadTask();
			loadTask.execute(new String[]{"local"});
		} else {
			UiUtils.showToast(this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
			noDataLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.movieLocal).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns false for a null context or when there is no active network; otherwise it reports
	 * whether that network is available.
	 */
	public boolean isNetworkAvailable(Context context) {
		if (context != null) {
			// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 获取网络连接管理的对象
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}


	void dismissProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			    progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * cinemas is null after a failed fetch; cinemaMaps holds one map per cinema with the keys
	 * cname, address, id and icon.
	 */
	private ArrayList cinemas = null;
	ArrayList cinemaMaps = null;
	private class CinemaLoadTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			return loadCinemaData((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleCinemaResult((String) result);
		}

		protected String loadCinemaData(String... params) {
			String state = "";
			if (params[0].equals("local")) {
				
				cinemas = new ArrayList();
				cinemas = new ShowtimeFetcher(MovieLocalActivity.this).loadCinemas("http://www.ticket-service.example/chepiao/movie/mtime.php?act=cinemas");
				cinemaMaps = new ArrayList();
				
				
				// If the fetch failed, cinemaMaps stays an empty list.
				if(cinemas != null) {
					
					for (int i = 0; i < cinemas.size(); i++) {
					HashMap	map  = new HashMap();
						map.put("cname", ((CinemaInfo)cinemas.get(i)).getName());
						map.put("address", ((CinemaInfo)cinemas.get(i)).getAddress());
						map.put("id", ((CinemaInfo)cinemas.get(i)).getId());
						// Every row gets the same arrow drawable.
						map.put("icon", R.drawable.movie_right);
						cinemaMaps.add(map);
					}
				}
				
				
				// The state depends only on whether the fetch returned a list, so an empty list
				// still counts as "local_ok".
				state = cinemas != null ? "local_ok" : "local_error";

			}
			
			return  state;
		}

		protected void handleCinemaResult(String result) {
			super.onPostExecute(result);
			// 34 marks success and 35 marks failure; an empty state sends no message.
			if(result.equals("local_ok")) {
				Message msg = Message.obtain();
				msg.what = 34;
				handler.sendMessage(msg);
		} else 
			if (result.equals("local_error")) {
			Message msg = Message.obtain();
			msg.what = 35;
			handler.sendMessage(msg);
		} 			
	   }
	 }
	
}
