package com.ralrano.android;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.example.pulldownview.PullDownView;
import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.android.adapter.DealListAdapter;
import com.ralrano.android.util.AppConst;
import com.ralrano.android.util.CommonUtils;
import com.ralrano.android.views.AreaView;
import com.ralrano.android.views.CategoryView;
import com.ralrano.android.views.ExpandTabView;
import com.ralrano.android.views.SortMenuView;
import com.ralrano.model.KeyRecord;
import com.ralrano.model.LinkRecord;

import java.util.ArrayList;

/**
 * An earlier form of the deal list: filter tabs, a pulled list of deals, a row opens the deal.
 */
public class PullDownActivity extends BaseActivity {
	ArrayList<LinkRecord> linkList = new ArrayList<LinkRecord>();
	final String categoryParam = "category";
	final String areaParam = "area";
	final String sortParam = "sort";
	String cacheDir = "cache/zdtImg";
	int pageCount;
	ProgressDialog progressDialog;
	KeyRecord tuanDetail;
	ListView listView;
	DealListAdapter dealAdapter;
	PullDownTask task;
	private Handler handler;
	private PullDownView pullDownView;
	private ExpandTabView expandTabView;
	private ArrayList classes, cities;
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_main);
		MyApplication.getInstance().registerActivity(this);
		handler = new PullDownHandler(this);
		pullDownView = (PullDownView) findViewById(R.id.pulldownview);
		pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			public void onRefresh() {
				loadTuanList(AppConst.cityKey, AppConst.categoryKey, AppConst.sortKey, AppConst.areaKey, "1");
			}

			public void onLoadMore() {
				task = new PullDownTask();
				task.execute(new String[] { "more" });
			}
		});
		listView = pullDownView.getListView();
		listView.setOnItemClickListener(new PullDownItemClickListener(this));
		progressDialog = CommonUtils.showProgressDialog(this, null, "拼命加载中....", false, true);
		task = new PullDownTask();
		task.execute(new String[] { "init" });
	}

	void initViews() {
		dealAdapter = new DealListAdapter(this, linkList, cacheDir);
		listView.setAdapter(dealAdapter);
		pullDownView.notifyLoaded(false);
	}

	void initFilters() {
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		CategoryView categoryView = new CategoryView(this, classes, handler);
		AreaView areaView = new AreaView(this, cities, handler);
		SortMenuView sortView = new SortMenuView(this, handler);
		categoryView.setOnSelectListener(new PullDownSelectListener(this));
		areaView.setOnSelectListener(new PullDownSelectListenerTwo(this));
		sortView.setOnSelectListener(new PullDownSelectListenerThree(this));
		ArrayList titles = new ArrayList();
		titles.add("全部分类");
		titles.add("全城");
		titles.add("默认排序");
		ArrayList views = new ArrayList();
		views.add(categoryView);
		views.add(areaView);
		views.add(sortView);
		expandTabView.setTabs(titles, views);
	}

	/** Records a filter choice; the handler's message then reloads page 1. */
	void applyFilter(String param, String key) {
		if (categoryParam.equals(param)) {
			AppConst.categoryKey = key;
		} else if (areaParam.equals(param)) {
			AppConst.areaKey = key;
		} else if (sortParam.equals(param)) {
			AppConst.sortKey = key;
		}
		expandTabView.onPressBack();
	}

	void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/** Offers the next page at the foot of the list while there is one. */
	void loadMore() {
		pullDownView.setNoMore(page >= pageCount);
	}

	void loadTuanList(String city, String category, String sort, String area, String page) {
		task = new PullDownTask();
		task.execute(new String[] { "list", city, category, sort, area, page });
	}

	private void countPages(ArrayList<LinkRecord> list) {
		int count = list == null || list.isEmpty() ? 0 : Integer.parseInt(list.get(0).getTotalCount());
		pageCount = count / 10 + (count % 10 > 0 ? 1 : 0);
	}

	class PullDownTask extends AsyncTask<String, Void, Integer> {
		private ArrayList<LinkRecord> more;

		@Override
		protected Integer doInBackground(String... params) {
			if (params[0].equals("init")) {
				classes = ApiJsonParser.getClassList();
				cities = ApiJsonParser.getCityList();
				ArrayList<LinkRecord> list = ApiJsonParser.getTuanList(AppConst.cityKey, AppConst.categoryKey, AppConst.sortKey, "", "1");
				if (classes == null || cities == null || list == null) {
					return -100;
				}
				linkList.addAll(list);
				countPages(list);
				return 0;
			} else if (params[0].equals("list")) {
				more = ApiJsonParser.getTuanList(params[1], params[2], params[3], params[4], params[5]);
				return more == null ? -100 : 10;
			} else if (params[0].equals("more")) {
				more = ApiJsonParser.getTuanList(AppConst.cityKey, AppConst.categoryKey, AppConst.sortKey, AppConst.areaKey, (page + 1) + "");
				return more == null ? -100 : 12;
			} else if (params[0].equals("getTuanByTid")) {
				tuanDetail = ApiJsonParser.getTuanByTid(params[1]);
				return tuanDetail == null ? -100 : 11;
			}
			return -100;
		}

		@Override
		protected void onPostExecute(Integer what) {
			dismissProgress();
			if (what == 10) {
				page = 1;
				linkList = more;
				countPages(more);
				pullDownView.notifyRefreshed(true);
			} else if (what == 12) {
				page++;
				linkList.addAll(more);
				dealAdapter.notifyDataSetChanged();
				loadMore();
				return;
			} else if (what == -100) {
				pullDownView.notifyLoaded(false);
				CommonUtils.logMessage("PullDownActivity", "load failed");
				return;
			}
			handler.sendEmptyMessage(what);
		}
	}
}
