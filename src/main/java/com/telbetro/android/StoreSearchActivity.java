/*
 * Searches stores and shows the results in a pullable list that reuses the home screen's row
 * layout. A grid of hot keywords, the search button and the input's editor action are wired
 * through listeners; searchStores runs SearchStoreTask off the main thread. The task fetches
 * stores near the coordinates held in AppConfig, which StoreHomeActivity's location listener
 * writes. On the main thread it swaps them into results and posts a message code to handler.
 * SearchResultAdapter binds each row and fades thumbnails in on their first load.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvivel.image.loader.AsyncImageLoader;
import com.zenvivel.common.AppConfig;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.common.ImageUtils;
import com.zenvivel.frame.MyApplication;
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;
import com.telbetro.api.ApiParser;
import com.telbetro.cinema.FilmDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StoreSearchActivity extends BaseActivity
{
	private ImageView backButton;
	private ImageView  searchButton; 
	private LayoutInflater inflater;
	AsyncImageLoader asyncImageLoader;
	DisplayImageOptions displayOptions;
	AutoCompleteTextView searchInput;
	GridView keywordGrid;
	PullDownView pullDownView;
	private ScrollOverListView listView;
	SearchResultAdapter adapter;
	ArrayList results;
	ArrayList tempList;
	private SearchStoreTask searchTask;
	Handler handler;
	FrameLayout listContainer;
	FrameLayout noDataContainer;
	private View nullValueView;
	int pageIndex = 1; 
	int loadCount = 0;
	ProgressDialog progressDialog = null;
	/**
	 * Each entry becomes one grid cell through hotKeywordItems.
	 */
	private static String hotKeywords[] = { "",
        "", "", "", "", "", "",
        "", "" };
	/**
	 * Builds one map per keyword under key "itemtext", the key the SimpleAdapter maps onto the
	 * grid item's text view; a new list is made on each call.
	 */
	public static ArrayList hotKeywordItems() {
		ArrayList data = new ArrayList();
		for (int i = 0; i < hotKeywords.length; i++) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("itemtext",hotKeywords[i]);
			data.add(item);
		}
		return data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_search_layout);
		MyApplication.getInstance().addActivity(this);
		
		keywordGrid = (GridView) findViewById(R.id.deal_search_gridview);
		searchButton = (ImageView) findViewById(R.id.deal_search_go_btn);
		backButton =  (ImageView) findViewById(R.id.back);
		inflater = getLayoutInflater();
		pullDownView = (PullDownView) findViewById(R.id.pulldownview);
		pullDownView.enableAutoFetchMore(true,0);
		listView = pullDownView.getListView();
		listContainer = (FrameLayout) findViewById(R.id.deallist);
		// Unlike the home screen, the null_value view here goes into the container with id
		// nodataid.
		noDataContainer =(FrameLayout) findViewById(R.id.nodataid);
	    nullValueView = inflater.inflate(R.layout.null_value, null);
	    noDataContainer.addView(nullValueView);
		adapter = new SearchResultAdapter();
		listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
		listView.setCacheColorHint(0);
		listView.setAdapter(adapter);	
		// Must be set before any SearchStoreTask finishes, because handleResult posts to it.
		handler = new StoreSearchHandler(this);
		backButton.setOnClickListener(new StoreSearchBackListener(this));
		searchInput = (AutoCompleteTextView) findViewById(R.id.deal_search_txt);		
		// This local SimpleAdapter shadows the adapter field only inside onCreate; the field still
		// holds the result adapter attached to the list above.
		SimpleAdapter adapter = new SimpleAdapter(this, hotKeywordItems(), R.layout.deal_search_grid_item, new String[]{"itemtext"}, new int[]{R.id.deal_search_item_txt});
		keywordGrid.setAdapter(adapter);
		keywordGrid.setOnItemClickListener(new StoreSearchSuggestClickListener(this));
		searchButton.setOnClickListener(new StoreSearchButtonListener(this));
		searchInput.setOnEditorActionListener(new StoreSearchEditorActionListener(this));
		pullDownView.setOnPullDownListener(new StoreSearchRefreshListener(this));
		
	}
	/**
	 * Same flow as the home screen's loadStoreList, but without a network it also closes any
	 * progress dialog.
	 */
	void searchStores(String storeClass, String city, String area,String sort,String limit) {
		adapter.notifyDataSetChanged();
		pullDownView.setNoMoreData(true);

		if (AppUtils.isNetworkAvailable(this)) {
			
			searchTask = new SearchStoreTask();
			// The array layout must match loadData: command first, then storeClass, city, area,
			// sort and limit.
			searchTask.execute(new String[]{"initStoreList", storeClass, city,area,sort,limit});
		} else {
			AppUtils.showToast(this, "", 1);
			dismissProgress();

		}
	}
	/**
	 * Starts StoreSearchFetchTask on a new thread and returns at once; startCallbackThread does
	 * the same for StoreSearchPageTask.
	 */
	final void startWorkerThread(Handler messageHandler) {
		Thread worker = new Thread(new StoreSearchFetchTask(this, messageHandler));
		worker.start();

	}
	final void startCallbackThread(Handler messageHandler) {

		Thread t = new Thread(new StoreSearchPageTask(this, messageHandler));
		t.start();
	}
	/**
	 * Nulling the field makes repeated calls harmless; exceptions from dismiss are printed and
	 * swallowed.
	 */
	void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public class SearchResultAdapter extends BaseAdapter {
        final StoreSearchActivity activity = StoreSearchActivity.this;
        
        ImageUtils asyncLoader = new ImageUtils();
       private ImageLoadingListener imageListener = new FadeInImageListener();

        public int getCount() {
        	
            // A null list counts as empty, so nothing shows before the first search.
            return results == null ? 0 : results.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            StoreHomeActivity.StoreItemViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.store_list_item, null);
                holder = new StoreHomeActivity.StoreItemViewHolder();
                holder.thumbnail = (ImageView) view.findViewById(R.id.store_image);
                holder.nameView = (TextView)view.findViewById(R.id.store_name);
                holder.perCapitaView = (TextView) view.findViewById(R.id.comm_per);
                holder.areaView = (TextView) view.findViewById(R.id.store_area);
                holder.tagsView = (TextView) view.findViewById(R.id.store_tags);
                holder.ratingBar = (RatingBar) view.findViewById(R.id.store_ratingbar);
                holder.countView = (TextView) view.findViewById(R.id.m);
                
                view.setTag(holder);
            }else {
                holder = (StoreHomeActivity.StoreItemViewHolder) view.getTag();

            }
            // With no results the row becomes a fresh null_value view instead of the holder's
            // layout.
            if (results == null||results.size()==0) {
            	view =  inflater.inflate(R.layout.null_value,
    					null);
            }else{
            if (results != null&&results.size() > position) {
            	String url =((FilmDetail)results.get(position)).getFilmName();

                holder.thumbnail.setTag(url);
                // Loader and options are created once, on the first bound row, and reused for
                // later rows.
                if(asyncImageLoader==null){
	                asyncImageLoader = new AsyncImageLoader(StoreSearchActivity.this);
	        		displayOptions = new DisplayImageOptions.Builder()
	 					.showStubImage(R.drawable.default_wxxy_img)
	 					.showImageForEmptyUri(R.drawable.default_wxxy_img)
	 					.showImageOnFail(R.drawable.default_wxxy_img)
	 					.cacheInMemory(true).cacheOnDisc(true)
	 					.build();
      
                }

               holder.thumbnail.setImageResource(R.drawable.default_wxxy_img);
               // This call passes imageListener, so each thumbnail URL fades in on its first
               // completed load.
               imageLoader.displayImage
                 (url, holder.thumbnail,displayOptions,imageListener);
                
                holder.nameView.setText(((FilmDetail)results.get(position)).getFilmId());
                holder.perCapitaView.setText(((FilmDetail)results.get(position)).getGenre());
                holder.areaView.setText(((FilmDetail)results.get(position)).getDuration());
                holder.tagsView.setText(((FilmDetail)results.get(position)).getDirector());
                holder.ratingBar.setRating(AppUtils.parseRating(((FilmDetail)results.get(position)).getEnName()));
                holder.countView.setText(((FilmDetail)results.get(position)).getRegion()+"");

            	// Rebinding attaches a new listener, so a recycled row carries its current
            	// position.
            	view.setOnClickListener(new StoreSearchResultClickListener(this, position));
            }
            }
            return view;
        }
    }
   // Fades an image in only the first time its URL is shown.
   private static class FadeInImageListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so all listeners of this class share one growing list; it is
		 * separate from the home screen's list, so a URL already faded there still fades once
		 * here.
		 */
		static final List loadedUrls = Collections
				.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				if (!(loadedUrls.contains(imageUri))) {

					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}

			}

		}
	}
    /**
     * Only the "initStoreList" command fetches; any other command yields the initial result
     * string, which handleResult ignores.
     */
    class SearchStoreTask extends AsyncTask<Object, Object, Object> {
		// The list the adapter shows changes on the main thread only.
		private ArrayList loaded;

		@Override
		protected Object doInBackground(Object... params) {
			return loadData((String[])params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String)result);
		}

	 
		protected String loadData(String... threadmessage) {
			String resultStr = "";

			if (threadmessage[0].equals("initStoreList")) {
				DialogUtil.logMessage("dd", "..==BaseControl.lontitude="+AppConfig.longitude
	    				+",BaseControl.latitude="+AppConfig.latitude);
				// Coordinates come from AppConfig rather than a fix taken here; threadmessage[1]
				// to [3] fill the class, city and area slots, and threadmessage[4] follows the
				// empty distance slot.
				loaded = ApiParser.getStoreList(AppConfig.longitude,AppConfig.latitude,threadmessage[1],threadmessage[2],threadmessage[3],"",threadmessage[4],"");					
				if (loaded != null) { 				
					resultStr = "state_storeList";
				} else {
					resultStr = "mi_error";

				}
			}

			return resultStr;
		}

		/**
		 * Runs on the main thread; 508 is posted after results is replaced, 504 after "mi_error".
		 */
		protected void handleResult(String result) {
			super.onPostExecute(result);
			Message msg ;
			 if(result.equals("state_storeList")){
				results = loaded;
				msg = Message.obtain();
				msg.what = 508;
				handler.sendMessage(msg);
			}
			else if (result.equals("mi_error")) {
				msg = Message.obtain();
				msg.what = 504;
				handler.sendMessage(msg);
			}
		}

	}

}
