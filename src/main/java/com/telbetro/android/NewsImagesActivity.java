/*
 * Lists image news entries in a pull-down list inside a Fragment. onCreateView builds the views,
 * the list adapter and the static uiHandler, then sends message 131 to it. loadNewsList and
 * refreshNewsList each start a worker thread that reports back through a Handler. NewsListAdapter
 * binds each ShowInfo entry to a row, loads its thumbnail, and draws titles whose id is stored in
 * the "threadInfo" preferences (written by NewsImageDetailActivity.recordThreadRead) in the read
 * colour. onDestroy recycles the image loader's in-memory bitmaps, clears its caches and drops the
 * handler.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.telbetro.cinema.ShowInfo;
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NewsImagesActivity extends Fragment {

    private LayoutInflater inflater;
    private ProgressDialog progressDialog = null;
    private ImageLoader imageLoader = null;
    private SharedPreferences threadPrefs;

    RelativeLayout noDataView;
    private View emptyView;

    NewsListAdapter adapter;
    FrameLayout listContainer;
    FrameLayout emptyContainer;
    PullDownView pullDownView;
    ArrayList<ShowInfo> newsList, cachedList;
    private ScrollOverListView listView;

    /**
     * Static, so one handler is shared by every instance of this fragment; onDestroy sets it back
     * to null.
     */
    public static Handler uiHandler;

    /**
     * Starts at 1.
     */
    int pageNumber = 1;
    int newsCount = 0;
    /**
     * Once a thumbnail load throws, this stays true and no further thumbnails are requested for
     * this fragment's lifetime.
     */
    private boolean imageLoadFailed = false;

    DisplayImageOptions displayOptions;

    String defaultForumId = "123";
    String defaultThreadId = "219";
    String defaultPageSize = "1";
    String defaultPageStart = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;

        imageLoader = ImageLoader.getInstance();

        View view = inflater.inflate(R.layout.news_images_layout, null);
        threadPrefs = getActivity().getSharedPreferences("threadInfo", Context.MODE_PRIVATE);
        // The same placeholder drawable is used while loading, for an empty URI and on failure, so
        // a row never shows a blank image slot.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.news_galback).showImageForEmptyUri(R.drawable.news_galback)
                .showImageOnFail(R.drawable.news_galback).cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        noDataView = (RelativeLayout) view.findViewById(R.id.nodataid);
        noDataView.setOnClickListener(new NewsImagesRefreshListener(this));

        pullDownView = (PullDownView) view.findViewById(R.id.pulldownview);
        pullDownView.enableAutoFetchMore(true, 0);
        listView = pullDownView.getListView();

        listContainer = (FrameLayout) view.findViewById(R.id.deallist);
        emptyContainer = (FrameLayout) view.findViewById(R.id.nodata);
        emptyView = inflater.inflate(R.layout.null_value, null);
        emptyContainer.addView(emptyView);

        adapter = new NewsListAdapter();
        listView.setDivider(getResources().getDrawable(
                R.drawable.list_divider_line));
        // 0 is a fully transparent colour, so the list is not painted with a solid colour while
        // scrolling.
        listView.setCacheColorHint(0);
        listView.setAdapter(adapter);

        uiHandler = new NewsImagesHandler(this);

        // Sent after uiHandler is assigned; the null check cannot fail at this point.
        Message message = Message.obtain();
        message.what = 131;
        if (uiHandler != null)
            uiHandler.sendMessage(message);

        pullDownView.setOnPullDownListener(new NewsImagesPullListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Recycles every bitmap still held in the loader's memory cache before clearing it, then
        // clears the disc cache too, so later loads fetch the images again.
        if (imageLoader != null) {
            MemoryCacheAware<String, Bitmap> cache = imageLoader.getMemoryCache();
            for (String key : cache.keys()) {
                Bitmap bitmap = cache.get(key);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            imageLoader.clearMemoryCache();
            imageLoader.clearDiscCache();
        }

        if (uiHandler != null) {
            uiHandler = null;
        }
    }

    /**
     * Runs NewsImagesListLoader on a new thread; results are delivered through the given handler,
     * not returned.
     */
    void loadNewsList(Handler handler) {
        Thread loadList = new Thread(new NewsImagesListLoader(this, handler));
        loadList.start();
    }

    /**
     * Same pattern as loadNewsList, but runs NewsImagesPageTask.
     */
    void refreshNewsList(Handler handler) {
        Thread loadList = new Thread(new NewsImagesPageTask(this, handler));
        loadList.start();
    }

    public class NewsListAdapter extends BaseAdapter {
        final NewsImagesActivity activity = NewsImagesActivity.this;

        private ImageLoadingListener imageLoadingListener = new FadeInImageListener();

        @Override
        public int getCount() {
            return (newsList == null) ? 0 : newsList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the ShowInfo entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through ViewHolder tags. The size check skips binding when the
         * adapter's count is out of step with newsList.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.newsimage_index_item,
                        null);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.newstitle);
                holder.countView = (TextView) convertView
                        .findViewById(R.id.news_imgcount);
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.news_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (newsList != null && newsList.size() > position) {
                holder.titleView.setText(((ShowInfo) newsList.get(position)).getStartTime());
                holder.countView.setText(((ShowInfo) newsList.get(position))
                        .getSeatCount() + "图");
                try {
                    // Catches OutOfMemoryError as well as exceptions, so a decode failure disables
                    // thumbnails for this fragment instead of ending the app.
                    if (!imageLoadFailed) {
                        imageLoader.displayImage(((ShowInfo) newsList.get(position))
                                .getLanguage(), holder.imageView, displayOptions,
                                imageLoadingListener);
                    }
                } catch (Exception ex) {
                    imageLoadFailed = true;
                } catch (OutOfMemoryError ex) {
                    imageLoadFailed = true;
                }
                // The normal colour is set first because recycled rows may still carry the read
                // colour from an earlier binding.
                holder.titleView.setTextColor(getResources().getColor(
                        R.color.color_bind));
                // Linear scan over the stored tid_i keys, matching each against the entry's
                // getHallName value.
                int count = threadPrefs.getInt("count", 0);
                boolean contains = false;
                for (int i = 0; i < count; i++) {
                    String topicid = threadPrefs.getString("tid_" + i, "");
                    if (topicid.equals(((ShowInfo) newsList.get(position))
                            .getHallName())) {
                        contains = true;
                        break;
                    }
                }
                if (contains) {
                    holder.titleView.setTextColor(getResources().getColor(R.color.readedcolor));
                }
                // A new listener is set on each bind so that it carries the row's current
                // position.
                convertView.setOnClickListener(new NewsImagesItemClickListener(this, position));

            }
            return convertView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so the analytics page time covers only the visible
        // period.
        com.umeng.analytics.MobclickAgent.onPageStart("NewsImageActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("NewsImageActivity");
    }

    /**
     * Nulls the field after dismissing, so a second call does nothing; any exception from dismiss
     * is printed and ignored.
     */
    void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static class ViewHolder {
        TextView titleView;
        ImageView imageView;
        TextView countView;
    }

    /**
     * Fades a thumbnail in for 500 ms only the first time its URI finishes loading. The static
     * list is shared by all adapters, so later loads of the same URI appear without the animation.
     */
    private static class FadeInImageListener extends SimpleImageLoadingListener {
        static final List<String> shownUrls = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !shownUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    shownUrls.add(imageUri);
                }
            }
        }
    }
}
