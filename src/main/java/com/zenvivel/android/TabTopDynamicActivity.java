/*
 * Activity that shows a user's thread list in a pull-down list inside the home tabs. onCreate
 * reads uid and type from the intent, turns pull refresh off and starts DynamicFirstPageLoader on
 * a worker thread with a DynamicListHandler, and startRefresh runs DynamicNextPageLoader the same
 * way. ThreadAdapter draws the ThreadItems in threads and marks titles whose tid is stored in the
 * threadInfo preferences. DeleteThreadTask calls JsonProcessor.saveMyFav off the main thread and
 * posts the outcome as a message code to the handler field.
 */
package com.zenvivel.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.model.FavResult;
import com.zenvivel.model.ThreadItem;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.frame.JsonProcessor;
import com.zenvivel.views.PullDownChildView;
import com.zenvivel.views.ScrollChildListView;
import com.telbetro.android.R;

import java.util.ArrayList;

/* Child(fav/subscribe/thread/...) of TabMyHomeActivity activity class(listview layout type) */
public class TabTopDynamicActivity extends BaseActivity {

    String uid;
    String type;

    private LayoutInflater inflater;

    /**
     * Raw list of ThreadItem rows read by ThreadAdapter. While it is null, getCount returns 0.
     */
    ArrayList threads;
    ArrayList pendingThreads = null;

    ThreadAdapter adapter;
    RelativeLayout noFavLayout;
    PullDownChildView pullDownView;
    ScrollChildListView listView;

    Handler handler;
    FavResult result;

    private SharedPreferences prefs;

    int page = 1;
    String pageIndex = "1";
    int loadedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypost_layout);

        prefs = getSharedPreferences("threadInfo", Context.MODE_PRIVATE);

        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so the activity needs a launch
        // bundle holding uid and type or this line throws.
        uid = extras.getString("uid");
        type = extras.getString("type");
        inflater = getLayoutInflater();

        pullDownView = (PullDownChildView) findViewById(R.id.pulldownview);
        pullDownView.setPullRefreshEnabled(false);
        pullDownView.enableAutoFetchMore(true, 0);

        listView = pullDownView.getListView();

        adapter = new ThreadAdapter();
        listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
        listView.setAdapter(adapter);

        this.noFavLayout = (RelativeLayout) findViewById(R.id.no_fav);

        startLoad(new DynamicListHandler(this));

        // myTabs is a static field that may be null. The refresh listener is bound only once the
        // parent tabs exist.
        if (TabMyHomeActivity.myTabs != null) {
            TabMyHomeActivity.myTabs.setRefreshListener(new DynamicRefreshListener(this));
        }
    }

    public class ThreadAdapter extends BaseAdapter {

        final TabTopDynamicActivity activity = TabTopDynamicActivity.this;

        public int getCount() {
            if (threads == null)
                return 0;
            else
                return threads.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = inflater.inflate(R.layout.forum_myfav_list, null);

            // With a null or empty list, the row is replaced by the null_value layout and gets no
            // click listeners.
            if (threads != null && threads.size() != 0) {
                TextView contentView = (TextView) convertView.findViewById(R.id.hotlist);
                TextView hlv = (TextView) convertView.findViewById(R.id.index_reply);
                TextView timeView = (TextView) convertView.findViewById(R.id.index_time);

                if (threads.size() > position) {
                    contentView.setText(((ThreadItem) threads.get(position)).getSubject());
                    hlv.setText(((ThreadItem) threads.get(position)).getReplyInfo());
                    timeView.setText(((ThreadItem) threads.get(position)).getTime());

                    // Reset to the unread color first, because a recycled row may still carry
                    // readedcolor from the item it showed before.
                    contentView.setTextColor(getResources().getColor(R.color.color_bind));

                    // Read tids are stored as tid_0 to tid_(count-1), with their number under
                    // count. With count 3 the loop compares tid_0, tid_1 and tid_2 and stops at
                    // the first match. A missing key reads as an empty string.
                    int readCount = prefs.getInt("count", 0);
                    for (int i = 0; i < readCount; i++) {
                        if (prefs.getString("tid_" + i, "").equals(
                                ((ThreadItem) threads.get(position)).getTid())) {
                            contentView.setTextColor(getResources().getColor(R.color.readedcolor));
                            break;
                        }
                    }
                }

                convertView.setOnClickListener(new ThreadItemClickListener(this, position, contentView));
                convertView.setOnLongClickListener(new ThreadLongClickListener(this, position));
            } else {
                convertView = inflater.inflate(R.layout.null_value, null);
            }
            return convertView;
        }
    }

    final void startLoad(Handler paramHandler) {
        new Thread(new DynamicFirstPageLoader(this, paramHandler)).start();
    }

    final void startRefresh(Handler paramHandler) {
        new Thread(new DynamicNextPageLoader(this, paramHandler)).start();
    }

    ArrayList favorites = null;

    /**
     * Raw AsyncTask taking three strings: an action, then two values passed through to saveMyFav.
     * Only the action "delete_thread" does any work, and any other action returns an empty message
     * that handleResult ignores.
     */
    class DeleteThreadTask extends AsyncTask {

        protected Object doInBackground(Object[] params) {
            return deleteThread((String[]) params);
        }

        protected void onPostExecute(Object msg) {
            handleResult((String) msg);
        }

        protected String deleteThread(String[] params) {
            String msg = "";
            if (params[0].equals("delete_thread")) {
                result = JsonProcessor.saveMyFav("thread", params[1], null, uid, params[2], "1");

                if (result != null) {
                    // A code of "1" counts as success, any other code as failure, and a null
                    // response as an error.
                    if (result.getCode().equals("1"))
                        msg = "saveFav_success";
                    else
                        msg = "saveFav_fail";
                } else {
                    msg = "ping_me_error";
                }
            }
            return msg;
        }

        /**
         * Maps the message to a handler what code: -1 for a null response, 19 for success and 24
         * for failure. An empty message sends nothing.
         */
        protected void handleResult(String msg) {
            super.onPostExecute(msg);
            if (msg.equals("ping_me_error")) {
                Message newMsg = Message.obtain();
                newMsg.what = -1;
                handler.sendMessage(newMsg);
            } else if (msg.equals("saveFav_success")) {
                Message newMsg = Message.obtain();
                newMsg.what = 19;
                handler.sendMessage(newMsg);
            } else if (msg.equals("saveFav_fail")) {
                Message newMsg = Message.obtain();
                newMsg.what = 24;
                handler.sendMessage(newMsg);
            }
        }
    }

    Handler uiHandler = new DynamicTabHandler(this);

    private long lastLoadTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        // getHeight is 0 until the first layout pass, so the first onResume after onCreate skips
        // the pinning below.
        int listHeight = listView.getHeight();
        int firstLineHeight = 0;
        //after listView layout complete,judge whether to setHeight
        if (listHeight > 0 && !listView.heightFixed) {
            if (adapter.getCount() > 0) {
                // Row 0 is built through the adapter and measured with both specs 0, which is
                // MeasureSpec.UNSPECIFIED, to get its natural height. An empty list counts as 0.
                View view = adapter.getView(0, null, listView);
                if (view != null) {
                    view.measure(0, 0);
                    firstLineHeight = view.getMeasuredHeight();
                } else {
                    firstLineHeight = 0;
                }
            } else {
                firstLineHeight = 0;
            }

            // Example: a 700 px list over a 110 px first row is pinned at 700 px, and heightFixed
            // stops later resumes from repeating this. A list no taller than one row stays
            // unpinned.
            if (listHeight > firstLineHeight) {
                listView.heightFixed = true;
                listView.getLayoutParams().height = listHeight;
            }
        }
    }
}
