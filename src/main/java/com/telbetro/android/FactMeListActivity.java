/*
 * Shows the signed-in user's own thread items, using the same layout as the all-threads list and
 * FactMe* handler, listeners and loaders that each get this activity. onCreate builds the image
 * options and views, installs the handler, starts the first load and then attaches the pull-down
 * listener. The first load runs on an AsyncTask that reads the stored uid in the background,
 * stores the parsed list in the shared myThreads field and posts a bare what code to the handler.
 * Refresh and next-page loads run helper Runnables on new threads with the caller's Handler.
 */
package com.telbetro.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvivel.model.ThreadItem;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.RemoteDataParser;
import com.zenvivel.views.PullDownView;
import com.zenvivel.views.ScrollOverListView;
import com.telbetro.views.FactListAdapter;

import java.util.ArrayList;

public class FactMeListActivity extends BaseActivity
{

    PullDownView pullDownView;
    ScrollOverListView listView;
    SharedPreferences threadPrefs;
    ArrayList<ThreadItem> myThreads;
    ArrayList<ThreadItem> cachedThreads;
    private LoadMyThreadsTask threadListTask;
    FactListAdapter footerView;
    int pageIndex = 1;
    /**
     * Passed as the page argument of the initial load, so the first request asks for page "1".
     */
    String pageNum = "1";
    private ImageButton factButton;
    int listMode = 0;
    ProgressDialog progressDialog = null;
    RelativeLayout noDataLayout;
    ImageView noDataImage;
    DisplayImageOptions displayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reuses fact_all_list, so the view ids looked up below are the same ones the all-threads
        // screen uses.
        setContentView(R.layout.fact_all_list);
        threadPrefs = getSharedPreferences("threadInfo", Context.MODE_PRIVATE);
        // A single drawable covers the loading, empty-URI and failure states, with memory and disc
        // caching on.
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.vater_big)
                .showImageForEmptyUri(R.drawable.vater_big).showImageOnFail(R.drawable.vater_big).cacheInMemory(true).cacheOnDisc(true).build();
        noDataImage = (ImageView) this.findViewById(R.id.nodata_imageid);
        noDataLayout = (RelativeLayout) this.findViewById(R.id.nodataid);
        noDataLayout.setOnClickListener(new FactMeRefreshListener(this));
        pullDownView = (PullDownView) findViewById(R.id.pulldownview);
        factButton = (ImageButton) this.findViewById(R.id.fact_btn);
        factButton.setOnClickListener(new FactMeReportClickListener(this));
        pullDownView.enableAutoFetchMore(true, 0);
        listView = pullDownView.getListView();
        listView.setDivider(null);
        listView.setCacheColorHint(0);
        // The initial task reports through this handler, so it is assigned before initList runs.
        handler = new FactMeMessageHandler(this);
        initList();
        pullDownView.setOnPullDownListener(new FactMePullListener(this));
    }

    /**
     * Nulls the reference after dismissing, so a second call does nothing. Exceptions from dismiss
     * are only printed.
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
     * Every call starts a separate thread, so concurrent refreshes are possible.
     */
    final void refreshInBackground(final Handler h)
    {
        new Thread(new FactMeInitLoader(this,h)).start();
    }

    /**
     * Starts FactMeNextPageLoader on a fresh thread each time it is called.
     */
    final void loadMoreInBackground(final Handler h)
    {
        new Thread(new FactMeNextPageLoader(this,h)).start();
    }

    private Handler handler;

    void initList()
    {
        // The only key passed is "initthreadList", which is the only key fetchThreads handles.
        threadListTask = new LoadMyThreadsTask();
        threadListTask.execute(new String[]
            { "initthreadList" });
    }

    /**
     * Raw AsyncTask. The String[] given to execute becomes the varargs array itself, which is why
     * the cast in doInBackground holds.
     */
    class LoadMyThreadsTask extends AsyncTask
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
         * Any key other than "initthreadList" yields "", and handleResult then sends nothing.
         */
        protected String fetchThreads(String... args)
        {

        	String threadListResult = "";
            
            if (args[0].equals("initthreadList"))
            {      
            	// The uid is read when the task runs rather than in onCreate, so it reflects the
            	// login state at fetch time. A missing entry gives "" and that is sent as is.
            	SharedPreferences loginPrefs = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
                String uid = loginPrefs.getString("uid", "");
                
                // Same request as the all-threads list except for the uid in the first argument.
                // The list is assigned on the background thread.
                myThreads = RemoteDataParser.parseForumBaoLiaoList(uid, "2", "17", "", pageNum);
                if (myThreads != null)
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
         * "state_threadLists" becomes what 13 and "mi_error" becomes what -1, and each message is
         * taken from the pool.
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



}
