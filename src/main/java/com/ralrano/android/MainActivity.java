/*
 * Shows a pull-down list of deals with three filter tabs, for category, area and sort order. When
 * a network is up, onCreate starts a LoadTask for the class and city lists and a background thread
 * for the first page of deals. Offline, it shows deals cached by DetailInfoStore, or an error
 * layout when there are none. LoadTask does its request off the UI thread and turns the outcome
 * into a message code sent to the static handler; the deals field it fills is what DealListAdapter
 * draws. initFilterViews must build the filter views before setupTabs and setupFilterListeners use
 * them.
 */
package com.ralrano.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.pulldownview.PullDownView;
import com.example.pulldownview.ScrollOverListView;
import com.lorrelia.android.api.ApiJsonParser;
import com.ralrano.android.util.DetailInfoStore;
import com.ralrano.android.util.ImageLoader;
import com.ralrano.android.util.UiUtils;
import com.ralrano.android.views.AreaView;
import com.ralrano.android.views.CategoryView;
import com.ralrano.android.views.ExpandTabView;
import com.ralrano.android.views.SortMenuView;
import com.ralrano.imagecache2.ImageDownloader;
import com.ralrano.model.KeyRecord;
import com.ralrano.model.LinkRecord;

import java.util.ArrayList;

public class MainActivity extends BaseActivity{
	/**
	 * Rows drawn by the adapter; null or empty produces the empty-row view. It is replaced by
	 * fetched lists online, or by the cached list offline.
	 */
	ArrayList deals;
	private Intent searchIntent;
	KeyRecord dealDetail;
	FrameLayout dealListLayout;
	FrameLayout noDataLayout;		
	private View emptyView;
	private LoadTask loadTask;
	private ImageView backButton;
	private ExpandTabView expandTabView;
	ProgressDialog progressDialog=null;
	RelativeLayout connectErrorLayout;
	
	ScrollOverListView listView;
	PullDownView pullDownView;
	DealListAdapter adapter;
	CategoryView classFilterView;
	AreaView cityFilterView;
	SortMenuView sortFilterView;
	private ArrayList filterViews=new ArrayList();
	
	private LayoutInflater inflater;
	private long lastBackTime = 0;
	private ArrayList cityList;
	private ArrayList classList;
	ArrayList classes,cities,sortItems;
	/**
	 * Static, so it is reachable without an activity reference. LoadTask sends its result codes
	 * here, and initFilterViews hands it to each filter view.
	 */
	public static Handler handler;
	ImageDownloader imageLoader;
	int selectedIndex=0;
	DetailInfoStore cacheStore=new DetailInfoStore();
	private ArrayList dealCache=new ArrayList();
	/**
	 * Counts successful class and city list loads, whether they came from the network or the
	 * cache.
	 */
	int loadedCount = 0;
	int pageSize=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_main);
		connectErrorLayout=(RelativeLayout) findViewById(R.id.connect_error_nodata);
		backButton=(ImageView) this.findViewById(R.id.back);
		backButton.setOnClickListener(new CloseActivityClickListener(this));
		
		MyApplication.getInstance().registerActivity(this);
		dismissProgress();
		inflater=this.getLayoutInflater();		
		bindSearchButton();		
		pullDownView=(PullDownView) findViewById(R.id.pulldownview);
		pullDownView.enableLoadMore(true, 0);
		listView=pullDownView.getListView();
		dealListLayout=(FrameLayout) findViewById(R.id.deallist);
		noDataLayout=(FrameLayout) findViewById(R.id.nodataid);
		emptyView= inflater.inflate(R.layout.null_value, null);
		noDataLayout.addView(emptyView);
		// loadData may start a LoadTask before handler is assigned below. That works because
		// onPostExecute runs on the UI thread only after onCreate returns, and handler is set by
		// then.
		loadData();
		connectErrorLayout.setOnClickListener(new ReloadClickListener(this));
		adapter = new DealListAdapter();
		listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
		// A cache colour hint of 0 is transparent, so the list background shows through while
		// scrolling.
		listView.setCacheColorHint(0);
		listView.setAdapter(adapter);
		handler=new MainActivityHandler(this);
		pullDownView.setOnPullDownListener(new MainPullDownListener(this));
	}		
	
	
	/**
	 * Fetches deals on a new thread; InitialDataHandler receives what DealListFetchRunnable
	 * produces.
	 */
	public void loadDeals(){
		Handler h= new InitialDataHandler(this);
		fetchDeals(h);
	}
	
	void fetchDeals(Handler h){
		Thread thread = new Thread(new DealListFetchRunnable(this,h));
		thread.start();
	}
	
	/**
	 * Uses the same new-thread pattern as fetchDeals, but runs PageCountLoader and reports to the
	 * given handler.
	 */
	final void fetchDealsAsync(Handler h){
		Runnable r;
		r = new PageCountLoader(this,h);
		new Thread(r).start();
	} 
	
	void loadData(){
		// Online, two loads run in parallel: the class and city lists through LoadTask, and the
		// deal list through loadDeals. Offline, the cache or the error layout is shown and any
		// open progress dialog is dismissed at once.
		if(UiUtils.isNetworkAvailable(this)){					
				loadTask= new LoadTask();
				loadTask.execute(new String[]{"initClassAndCityView"});
				loadDeals();
		}else{				
			showCachedOrEmpty();
			dismissProgress();
		}
	}
		
	private void bindSearchButton(){
		Button button=(Button) findViewById(R.id.deal_search);
		button.setOnClickListener(new SearchClickListener());
	}
	
	private class SearchClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.deal_search){
				searchIntent=new Intent(MainActivity.this,DealSearchActivity.class);
				startActivity(searchIntent);
			}
		}
	}	

	/**
	 * 如果网络不可用的时候，显示本地缓存的信息，如果没有缓存，显示提示语
	 */
	private void showCachedOrEmpty(){
		// With at least one cached deal, the list is shown and LoadTask's initCAndCView command
		// fills the filters from the cached class and city lists. Otherwise the error layout is
		// shown; onCreate set its click listener.
		loadDealCache();
		if(deals!=null && deals.size()>0){
			pullDownView.notifyLoaded(false);
			dealListLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			loadTask= new LoadTask();
			loadTask.execute(new String[]{"initCAndCView"});
		}else{
			pullDownView.notifyLoaded(false);
			UiUtils.showToast(this, "", 1);
			connectErrorLayout.setVisibility(View.VISIBLE);
			dealListLayout.setVisibility(View.GONE);
		}
	}
	
	private void loadDealCache(){
		// After this call, dealCache and deals refer to the same list.
		dealCache= (ArrayList)cacheStore.loadMainDetails(this);
		deals=dealCache;
	}
	
	private void loadCityCache(){	
		cityList= (ArrayList)cacheStore.loadTopCities(this);			
		cities=cityList;
	}
	
	private void loadClassCache(){
		classList=(ArrayList)cacheStore.loadTopDetails(this);
		classes=classList;
	}
	
	/**
	 * Builds the three filter views from classes and cities, so those lists must be loaded first.
	 */
	final void initFilterViews(){
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		classFilterView=new CategoryView(this,classes,handler);	
		cityFilterView=new AreaView(this,cities,handler);	
		sortFilterView=new SortMenuView(this,handler);
	}
	
	/**
	 * The order added here (category, area, sort) fixes the indexes that indexOfTabView and
	 * setTabText rely on.
	 */
	final void setupTabs() {
		filterViews.add(classFilterView);
		filterViews.add(cityFilterView);
		filterViews.add(sortFilterView);
		ArrayList indicatorsItems=new ArrayList();  //图标对应的文字
		indicatorsItems.add("");
		indicatorsItems.add("");
		indicatorsItems.add("");
		expandTabView.setTabs(indicatorsItems,filterViews);
	}
	
	final void setupFilterListeners(){
		classFilterView.setOnSelectListener(new MainSelectionListener(this));
		cityFilterView.setOnSelectListener(new MainFilterListener(this));
		sortFilterView.setOnSelectListener(new MainSortListener(this));
	}
	//刷新列表
	void loadTuanList(String cityId,String categoryId,String sort,String keyword,String address){
		// The adapter is refreshed first, and setNoMore(false) re-allows paging for the new query.
		// The fetch itself runs in LoadTask, which sends message 10 once the new list is in deals.
		adapter.notifyDataSetChanged();
		pullDownView.setNoMore(false);
		if(UiUtils.isNetworkAvailable(this)){
			loadTask= new LoadTask();
			loadTask.execute(new String[]{"initTuanList",cityId,categoryId,sort,keyword,address});
		}else{						
			UiUtils.showToast(this, "", 1);
		}
	}
	final void setTabText(View view,String sName){
		// Closes the open filter popup first. It then renames the tab holding view, but only when
		// view is one of filterViews and its title differs; a choice made in sortFilterView, for
		// example, renames tab 2.
		expandTabView.onPressBack();
		int index = indexOfTabView(view);
		if(index>=0 && !expandTabView.getTitle(index).equals(sName)){			
			expandTabView.setTitle(sName, index);
		}
	}
	
	/**
	 * Compares by reference, so only the exact instances added in setupTabs match; any other view
	 * gives -1.
	 */
	private int indexOfTabView(View view){
		for(int i=0;i<filterViews.size();i++){
			if(filterViews.get(i)==view)
				return i;
		}
		return -1;
	}
	
	@Override
	public void onBackPressed() {
		// Once tabs exist, back first closes an open popup, and the activity finishes only when
		// onPressBack returns false. Before the tabs exist, back finishes at once.
		if (expandTabView != null && !expandTabView.onPressBack()) {
			this.finish();
		}else if (expandTabView == null){
			this.finish();
		}
	}
	
	/**
	 * Runs one command per execute: params[0] selects the request and the later entries are its
	 * arguments. doInBackground calls runRequest off the UI thread, and onPostExecute passes the
	 * result string to handleResult on the UI thread.
	 */
	class LoadTask extends AsyncTask{
		/**
		 * Holds a fetched list between runRequest and handleResult, so the background thread
		 * writes here rather than to deals.
		 */
		private ArrayList fetched;

		 @Override
		protected Object doInBackground(Object... params) {
			String result=runRequest((String[])params);
			return result;
		}
	
		@Override
		protected void onPostExecute(Object result){
			handleResult((String)result); 
		}
	
		protected String runRequest(String... params){
			// An unrecognised command leaves the result empty, and handleResult then sends no
			// message.
			String result="";
			if(params[0].equals("initClassAndCityView")){
					// Both lists must be non-null for success; if either is null the result is
					// mi_error.
					classes=ApiJsonParser.getClassList();
					cities=ApiJsonParser.getCityList();
				if(classes==null || cities == null){					
					result="mi_error"; 
				}else{
					loadedCount++;
					result="state_class_city_view";
				}				
			}else if(params[0].equals("initCAndCView")){	
				// Offline variant of the step above, reading both lists from DetailInfoStore
				// instead of the API.
				loadClassCache();
				loadCityCache();
				if(classes==null || cities == null){					
					result="mi_error"; 
				}else{
					loadedCount++;
					result="state_class_city_view";
				}
			}else if(params[0].equals("initTuanList")){
				// Only params[1] to params[4] reach the request, and the fifth argument is passed
				// as an empty string.
				fetched=ApiJsonParser.getTuanList(params[1], params[2], params[3], params[4],"");		
				if(fetched==null){
					result="mi_error";
				}else{
					result="state_tuanList";
				}
			}else if(params[0].equals("")){
				dealDetail=ApiJsonParser.getTuanByTid(params[1]);
				if(dealDetail==null){
					result="mi_error";
				}else{
					result="state_tuanDetail";
				}
			}
			return result;
		}
		
		/**
		 * Maps each result string to a handler message code: 0 for the class and city lists, 10
		 * for a new deal list, 11 for a deal detail and -100 for any failure.
		 */
		protected void handleResult(String result) {  
			super.onPostExecute(result); 
			Message msg;
			
			if(result.equals("state_class_city_view")) {
				msg=Message.obtain();
				msg.what=0;
				handler.sendMessage(msg);
			}else if(result.equals("state_tuanList")){
				deals=fetched; // the list the adapter shows changes on the UI thread only
				msg=Message.obtain();
				msg.what=10;
				handler.sendMessage(msg);
			}else if(result.equals("state_tuanDetail")){
				msg=Message.obtain();
				msg.what=11;
				handler.sendMessage(msg);
			}else if(result.equals("mi_error")) {	
				msg=Message.obtain();
				msg.what=-100;
				handler.sendMessage(msg);						
			}
	}
  }
	
	
	/**
	 * Sets progressDialog back to null after dismissing, so repeated calls do nothing; any
	 * exception from dismiss is only printed.
	 */
	void dismissProgress(){
		try {
			if(progressDialog!=null){
				progressDialog.dismiss();
				progressDialog=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			dismissProgress();		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}	
	
	 
	/**
	 * getView fills rows from deals by position, reusing recycled rows through a DealViewHolder
	 * kept in each view's tag.
	 */
	public class DealListAdapter extends BaseAdapter{
		 final MainActivity activity = MainActivity.this;
		 ImageLoader loader;

		 public DealListAdapter() {
			 loader=new ImageLoader();
		 }

		@Override
		public int getCount() {
			// A null deals list counts as 0 rows.
			return deals==null?0:deals.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the LinkRecord.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			DealViewHolder holder = null;  
			if (convertView == null) {  
				// Inflation and child lookups happen once per new row view; recycled views go
				// straight to the tag.
				convertView = inflater.inflate(R.layout.deal_list_item2, null);  
				holder = new DealViewHolder();  
				holder.image=(ImageView)convertView.findViewById(R.id.list_dealinfo_image);
				holder.title=(TextView)convertView.findViewById(R.id.list_title);
				holder.bought=(TextView)convertView.findViewById(R.id.list_bought);
				holder.detail=(TextView)convertView.findViewById(R.id.list_detail);
				holder.price=(TextView)convertView.findViewById(R.id.list_price);
				holder.isNew=(ImageView)convertView.findViewById(R.id.deal_isnew);
				holder.regularPrice=(TextView)convertView.findViewById(R.id.list_regular_price);
				convertView.setTag(holder);  
			} else {  
				holder = (DealViewHolder) convertView.getTag();  
			}
			
			if(deals!=null && deals.size()!=0){
				if(deals!=null && deals.size()>position){
				    String dealId=""+ ((LinkRecord)deals.get(position)).getSlot3();
					// The image view is tagged with its deal id. The loading placeholder is set
					// before the request, so a recycled row does not keep the previous deal's
					// picture meanwhile.
					holder.image.setTag(dealId);
					// A single ImageDownloader is created lazily and shared by all rows.
					if(imageLoader==null){
						imageLoader= new ImageDownloader();
					}
					holder.image.setImageResource(R.drawable.list_thumbnail_loading);
					imageLoader.loadImage(dealId, holder.image,"cache/zdtImg", MainActivity.this,new ImageDownloadCallback(this));
					holder.title.setText(((LinkRecord)deals.get(position)).getSlot2());	
					String bought= ((LinkRecord)deals.get(position)).getSlot7();
					holder.bought.setText(bought);
					String detail= ((LinkRecord)deals.get(position)).getSlot4();
					holder.detail.setText(detail);
					String price=((LinkRecord)deals.get(position)).getSlot5();
					holder.price.setText(price);
					String regularPrice=((LinkRecord)deals.get(position)).getSlot6()+"";
					// The strike-through flag draws the regular price crossed out next to the
					// price.
					holder.regularPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					holder.regularPrice.setText(regularPrice);
					String isnew=((LinkRecord)deals.get(position)).getSlot9();
					// The badge shows only when slot 9 is exactly "5". Otherwise it is hidden,
					// which also clears it on a recycled row.
					if(isnew.equals("5")){
						holder.isNew.setVisibility(View.VISIBLE);
					}else{
						holder.isNew.setVisibility(View.GONE);
					}
					
					// A new listener is set on every bind, so a click refers to this row's current
					// position.
					convertView.setOnClickListener(new DealItemClickListener(this,position));
				}
			}else{
				// With no deals, the recycled view is discarded and a freshly inflated empty-value
				// view is returned instead.
				convertView= inflater.inflate(R.layout.null_value, null);
			}
			return convertView;	
		}		
	}
	
	/**
	 * Caches a row's child views so getView looks them up only once per inflated row.
	 */
	static class DealViewHolder{  
		ImageView image;  
		TextView title;  
		TextView bought;  
		TextView detail;
		TextView price;
		TextView regularPrice;
		ImageView isNew;  
    }    
	
}
