/*
 * Applies the first-page load result to the list screen on the main thread. Message -1 shows a
 * network-error toast and swaps the list for the no-data layout. Message 13 builds a fresh adapter
 * from activity.threads, recomputes the page count in listMode and shows the list. Both cases
 * close the progress dialog and end the pull view's loading state.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.common.AppUtils;
import com.zenvivel.model.ThreadItem;
import com.telbetro.views.FactListAdapter;

class ListHandler extends Handler {

    final FactAllListActivity activity;

    ListHandler(FactAllListActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                activity.dismissProgressDialog();
                AppUtils.showToast(activity, "通信失败,请检查网络!", 1);
                activity.pullDownView.notifyDidLoad(false);
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.pullDownView.setVisibility(View.GONE);
                break;
            case 13:
                activity.dismissProgressDialog();
                // footerView holds the list adapter, and it is replaced rather than refreshed, so
                // the list resets to the new data.
                activity.footerView = new FactListAdapter(activity, FactAllListActivity.imageLoader,
                        activity.displayOptions, activity.threads, activity.threadPrefs);
                activity.listView.setAdapter(activity.footerView);
                activity.pullDownView.notifyDidLoad(false);
                if (activity.threads != null && activity.threads.size() > 0) {
                    // Total and page size come from the first item; total 45 with page size 20
                    // gives 2 + 1 = 3 pages. A non-numeric value or a page size of 0 throws here.
                    int ints = Integer.parseInt(((ThreadItem) activity.threads.get(0)).getTotal());
                    int per = Integer.parseInt(((ThreadItem) activity.threads.get(0)).getPageSize());
                    // Number of pages, rounded up
                    activity.listMode = (ints / per) + (ints % per > 0 ? 1 : 0);
                } else {
                    // An empty or null list counts as zero pages.
                    activity.listMode = 0;
                }
                // With one page or fewer there is nothing more to load.
                if (activity.listMode <= 1) {
                    activity.pullDownView.setNoMoreData(true);
                }
                activity.noDataLayout.setVisibility(View.GONE);
                activity.pullDownView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
