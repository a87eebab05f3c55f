/*
 * Activity listing a user's favorite threads in a pull-down list inside the home tabs, either for
 * the user's own home or, when the isOther extra is true, another user's. onCreate reads uid, type
 * and isOther, turns pull refresh off, starts FirstPageLoader on a worker thread with a
 * ListLoadHandler, and binds a PullRefreshListener to myTabs or otherTabs. FavAdapter renders
 * favThreads and colors titles already read using tids in the threadInfo preferences. The
 * my_post_go button calls openPostThread.
 */
package com.zenvivel.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.model.ThreadItem;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.views.PullDownChildView;
import com.zenvivel.views.PullRefreshHelper;
import com.zenvivel.views.ScrollChildListView;
import com.telbetro.android.R;

import java.util.ArrayList;

/* Child(fav/subscribe/thread/...) of TabMyHomeActivity activity class(listview layout type) */
public class TabTopFavActivity extends BaseActivity implements View.OnClickListener {

    String uid;
    String type;

    private LayoutInflater inflater;

    ArrayList<ThreadItem> favThreads;
    ArrayList<ThreadItem> pendingFav = null;

    FavAdapter adapter;
    RelativeLayout noDataLayout;
    RelativeLayout noPostLayout;
    Button goPostButton;
    PullDownChildView pullDownView;
    ScrollChildListView listView;

    boolean isOther;

    ArrayList<ThreadItem> pending = null;
    int page = 1;
    String sortOrder = "1";
    int loadedCount = 0;

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypost_layout);

        prefs = getSharedPreferences("threadInfo", Context.MODE_PRIVATE);

        Bundle extras = getIntent().getExtras();
        uid = extras.getString("uid");
        type = extras.getString("type");
        // getBoolean returns false when the extra is missing, so the own-home tabs are the
        // default.
        isOther = extras.getBoolean("isOther");
        inflater = getLayoutInflater();

        pullDownView = (PullDownChildView) findViewById(R.id.pulldownview);
        pullDownView.setPullRefreshEnabled(false);
        pullDownView.enableAutoFetchMore(true, 0);

        listView = pullDownView.getListView();

        adapter = new FavAdapter();
        listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
        listView.setAdapter(adapter);

        this.noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
        this.noPostLayout = (RelativeLayout) findViewById(R.id.my_no_post);

        this.goPostButton = (Button) findViewById(R.id.my_post_go);
        this.goPostButton.setOnClickListener(this);

        startLoad(new ListLoadHandler(this));

        // Bind the refresh listener of the own or the other user's home tabs
        if (!isOther) {
            bindSource(TabMyHomeActivity.myTabs);
        } else {
            bindSource(TabMyHomeActivity.otherTabs);
        }
    }

    /**
     * Either tab field may be null, and then nothing is bound.
     */
    public void bindSource(PullRefreshHelper paramPullRefreshHelper) {
        if (paramPullRefreshHelper != null)
            paramPullRefreshHelper.setRefreshListener(new PullRefreshListener(this));
    }

    public class FavAdapter extends BaseAdapter {

        final TabTopFavActivity activity = TabTopFavActivity.this;

        public int getCount() {
            if (favThreads == null)
                return 0;
            else
                return favThreads.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = inflater.inflate(R.layout.forum_threadlist_item, null);

            // For a null or empty list, the row becomes the null_value layout with no click
            // listener.
            if (favThreads != null && favThreads.size() != 0) {
                TextView contentView = (TextView) convertView.findViewById(R.id.hotlist);
                TextView replyView = (TextView) convertView.findViewById(R.id.index_reply);
                TextView authorView = (TextView) convertView.findViewById(R.id.index_author);
                TextView timeView = (TextView) convertView.findViewById(R.id.index_time);

                // A position at or past the list size leaves the row's text unchanged but still
                // gets a click listener below.
                if (favThreads.size() > position) {
                    contentView.setText(((ThreadItem) favThreads.get(position)).getSubject());
                    replyView.setText(((ThreadItem) favThreads.get(position)).getReplyCount());
                    authorView.setText(((ThreadItem) favThreads.get(position)).getAuthor());
                    timeView.setText(((ThreadItem) favThreads.get(position)).getTime());
                    // The unread color is set first, since a recycled row may still show
                    // readedcolor from its earlier item.
                    contentView.setTextColor(getResources().getColor(R.color.color_bind));

                    // count tells how many tids are stored as tid_0, tid_1 and so on. With count
                    // 2, only tid_0 and tid_1 are compared, and the first one equal to this
                    // thread's tid switches the title to the read color.
                    int readCount = prefs.getInt("count", 0);
                    for (int i = 0; i < readCount; i++) {
                        if (prefs.getString("tid_" + i, "").equals(
                                ((ThreadItem) favThreads.get(position)).getTid())) {
                            contentView
                                    .setTextColor(getResources().getColor(R.color.readedcolor));
                            break;
                        }
                    }
                }

                convertView.setOnClickListener(new PostClickListener(this, position, contentView));
            } else {
                convertView = inflater.inflate(R.layout.null_value, null);
            }
            return convertView;
        }
    }

    /**
     * Each call starts its own thread. Results reach the UI only through the handler passed in.
     */
    void startLoad(Handler paramHandler) {
        new Thread(new FirstPageLoader(this, paramHandler)).start();
    }

    final void startRefresh(Handler paramHandler) {
        new Thread(new NextPageLoader(this, paramHandler)).start();
    }

    @Override
    public void onClick(View view) {
        // Only my_post_go is handled, and clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.my_post_go:
                ForumConfig.showTips = false;
                super.openPostThread(this, "", "");
                break;
        }
    }

    Handler uiHandler = new TabSwitchHandler(this);

    private long lastLoadTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        // The height stays 0 before the first layout, so pinning only happens on a resume after
        // the list has been laid out.
        int listHeight = listView.getHeight();
        int firstLineHeight = 0;
        //after listView layout complete,judge whether to setHeight
        if (listHeight > 0 && !listView.heightFixed) {
            if (adapter.getCount() > 0) {
                // Row 0 is built fresh and measured with both specs 0 (MeasureSpec.UNSPECIFIED) to
                // read its natural height. An empty list gives 0.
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

            // Example: a 900 px list over a 150 px first row is pinned to 900 px, and heightFixed
            // skips this on later resumes. A list no taller than its first row stays free and is
            // tested again next time.
            if (listHeight > firstLineHeight) {
                listView.heightFixed = true;
                listView.getLayoutParams().height = listHeight;
            }
        }
    }
}
