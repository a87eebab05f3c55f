/*
 * Shows a pull-down list of thread items fetched through RemoteDataParser with an empty user id,
 * and hides the floating post button while the list scrolls. onCreate reads the stored uid, builds
 * the image options and views, and installs a ListHandler. It then starts the first load, and only
 * after that attaches the pull-down listener. The first load runs on an AsyncTask: its background
 * step stores the parsed list in the shared threads field, and its UI step posts a bare what code
 * to the handler, carrying no list. Refresh and load-more run helper Runnables on new threads, and
 * each helper gets this activity and the caller's Handler.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvivel.model.ThreadItem;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.RemoteDataParser;
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;
import com.telbetro.views.FactListAdapter;

import java.util.ArrayList;

public class FactAllListActivity extends BaseActivity
{

    PullDownView pullDownView;
    ScrollOverListView listView;
    SharedPreferences threadPrefs;
    ArrayList<ThreadItem> threads;
    ArrayList<ThreadItem> pendingThreads;
    private LoadThreadsTask threadListTask;
    FactListAdapter footerView;
    /**
     * Starts as "" and is overwritten in onCreate. A missing login entry also yields "", so
     * readers see an empty string rather than null.
     */
    String uid = "";
    int pageIndex = 1;
    /**
     * Sent as the page argument by the initial load, so the first request asks for page "1".
     */
    String pageNum = "1";

    private ImageButton factButton;
    ScrollListener scrollListener;
    int listMode = 0;
    ProgressDialog progressDialog = null;
    RelativeLayout noDataLayout;
    DisplayImageOptions displayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fact_all_list);
        threadPrefs = getSharedPreferences("threadInfo", Context.MODE_PRIVATE);
        SharedPreferences loginPrefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        uid = loginPrefs.getString("uid", "");
        // Every image state (loading stub, empty URI and failure) uses the same drawable, and
        // loaded images are cached both in memory and on disc.
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.vater_big)
                .showImageForEmptyUri(R.drawable.vater_big).showImageOnFail(R.drawable.vater_big).cacheInMemory(true).cacheOnDisc(true).build();
        noDataLayout = (RelativeLayout) this.findViewById(R.id.nodataid);
        noDataLayout.setOnClickListener(new RefreshClickListener(this));
        pullDownView = (PullDownView) findViewById(R.id.pulldownview);
        factButton = (ImageButton) this.findViewById(R.id.fact_btn);
        factButton.setOnClickListener(new LoginCheckListener(this));
        pullDownView.enableAutoFetchMore(true, 0);
        listView = pullDownView.getListView();
        listView.setDivider(null);
        // A cache color hint of 0 is transparent, so the list background shows through while the
        // list scrolls.
        listView.setCacheColorHint(0);
        scrollListener = new ScrollListener();
        listView.setOnScrollListener(scrollListener);
        // The task started by initList reports back through this handler, so it is created before
        // that call.
        handler = new ListHandler(this);
        initList();
        pullDownView.setOnPullDownListener(new PullListener(this));
    }

    /**
     * Dismisses the dialog and clears the reference, so repeat calls do nothing. Any exception
     * from dismiss is printed, not rethrown.
     */
    void dismissProgressDialog()
    {
        try
        {
            if (progressDialog != null)
            {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts its own thread, so overlapping calls run FetchListTask concurrently.
     */
    final void refreshInBackground(final Handler h)
    {
        new Thread(new FetchListTask(this,h)).start();
    }

    /**
     * Like refreshInBackground, every call spawns a new thread, here running FactAllPageLoader.
     */
    final void loadMoreInBackground(final Handler h)
    {
        new Thread(new FactAllPageLoader(this,h)).start();
    }

    private Handler handler;

    /**
     * Keeps the task in threadListTask and passes the single key "initthreadList", the only key
     * fetchThreads acts on.
     */
    void initList()
    {
        threadListTask = new LoadThreadsTask();
        threadListTask.execute(new String[]
            { "initthreadList" });
    }

    /**
     * The task is a raw AsyncTask. execute receives a String[] as its whole varargs array, so the
     * (String[]) cast in doInBackground succeeds at runtime.
     */
    class LoadThreadsTask extends AsyncTask
    {
        @Override
        protected Object doInBackground(Object... arg0)
        {
            return fetchThreads((String[]) arg0);
        }

        @Override
        protected void onPostExecute(Object result)
        {
            handleResult((String) result);
        }

        /**
         * Any key other than "initthreadList" returns "", which handleResult ignores, so no
         * message is sent.
         */
        protected String fetchThreads(String... args)
        {
        	String threadListResult = "";
            
            if (args[0].equals("initthreadList"))
            {
            	// Assigned on the background thread. A null result replaces any earlier list and
            	// is reported as "mi_error".
            	threads = RemoteDataParser.parseForumBaoLiaoList("", "2", "17", "", pageNum);
                if (threads != null)
                {
                    threadListResult = "state_threadLists";
                }
                else
                {
                	threadListResult = "mi_error";
                }
            }
			

            return threadListResult;
        }

        /**
         * Maps "state_threadLists" to what 13 and "mi_error" to what -1. Message.obtain takes a
         * message from the shared pool rather than allocating one.
         */
        protected void handleResult(String result)
        {
            super.onPostExecute(result);
            if (result.equals("state_threadLists"))
            {
                Message loginFinishedMessage = Message.obtain();
                loginFinishedMessage.what = 13;
                handler.sendMessage(loginFinishedMessage);
            }
            else if (result.equals("mi_error"))
            {
                Message netErrorMessage = Message.obtain();
                netErrorMessage.what = -1;
                handler.sendMessage(netErrorMessage);
            }
        }
    }

    /**
     * Hides the post button during touch-scroll and fling, and shows it again once the list
     * reaches idle. onScroll does nothing.
     */
    class ScrollListener implements AbsListView.OnScrollListener
    {
        boolean isScrolling;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            switch (scrollState)
            {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    isScrolling = false;
                    factButton.setVisibility(View.VISIBLE);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    isScrolling = true;
                    factButton.setVisibility(View.GONE);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    isScrolling = true;
                    factButton.setVisibility(View.GONE);
                    break;
            }
        }

    }
}
