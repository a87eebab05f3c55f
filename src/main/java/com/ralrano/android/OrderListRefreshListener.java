/*
 * Pull-down listener for OrderListActivity. Load-more hands a CouponLoadHandler to loadMore.
 * Refresh, when a network is available, reloads through refreshFromNetwork with an
 * OrderRefreshHandler. Offline, it ends the refresh at once and only decides whether more pages
 * can still be loaded.
 */
package com.ralrano.android;

import android.content.Context;

import com.example.pulldownview.PullDownView;

class OrderListRefreshListener
    implements PullDownView.OnPullDownListener
{

    final OrderListActivity activity;

    OrderListRefreshListener(OrderListActivity orderlistactivity)
    {
        activity = orderlistactivity;
    }

    @Override
    public void onLoadMore()
    {
        activity.loadMore(new CouponLoadHandler(this));
    }

    @Override
    public void onRefresh()
    {
        // Connectivity is checked on every pull, so the same list can move between network reloads
        // and the offline page check.
        boolean flag = activity.isNetworkAvailable(activity);
        if(flag)
            OrderListActivity.refreshFromNetwork(activity, new OrderRefreshHandler(this));
        else
        {
            // Offline, the page limit comes from the cached "pageSize" (default 1) when listMode
            // is "nouse", otherwise from totalPages. Either way it is compared with currentPage.
            activity.pullDownView.notifyRefreshed(false);
            if(activity.listMode != null && activity.listMode.equals("nouse"))
            {
                activity.titleView.setText("\u77E5\u9053\u56E2\u5238 (\u79BB\u7EBF)");
                activity.couponPrefs = activity.getSharedPreferences("couponMoreList", Context.MODE_PRIVATE);
                // Example: pageSize 3 with currentPage 1 keeps loading enabled, while once
                // currentPage reaches 3 noMore is set.
                int i = activity.couponPrefs.getInt("pageSize", 1);
                if(i > activity.currentPage)
                    activity.pullDownView.setNoMore(false);
                else
                    activity.pullDownView.setNoMore(true);
            } else
            if(activity.totalPages > activity.currentPage)
                activity.pullDownView.setNoMore(false);
            else
                activity.pullDownView.setNoMore(true);
        }
    }
}
