/*
 * Connects the search screen's pull-down view to HospitalSearchActivity. A refresh reloads through
 * a HospitalSearchRefreshHandler when the network is available, and a load-more request goes
 * through a HospitalSearchLoadMoreHandler. Both handlers reach the activity through this listener.
 */
package com.telbetro.android;

import com.zenvivel.common.AppUtils;
import com.zenvivel.views.PullDownView;

class HospitalSearchPullListener

implements PullDownView.RefreshListener

{



    HospitalSearchPullListener(HospitalSearchActivity hospitalsearchactivity)

    {

        activity = hospitalsearchactivity;

    }



    @Override
    public void onRefresh()

    {

        if(AppUtils.isNetworkAvailable(activity))

        {

            activity.loadHospitals(new HospitalSearchRefreshHandler(this));

        } else

        {

            // Without network, the refresh is closed at once with the current data, load-more
            // state is recomputed from the page counts, and a failure toast is shown.
            activity.resultAdapter.notifyDataSetChanged();

            activity.pullDownView.notifyDidRefresh(true);

            if(activity.loadedCount <= activity.pageNumber)

                activity.pullDownView.setNoMoreData(true);

            else

                activity.pullDownView.setNoMoreData(false);

            AppUtils.showToast(activity, "\u901A\u4FE1\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC!", 1);

        }

    }



    @Override
    public void onLoadMore()

    {

        activity.loadMoreHospitals(new HospitalSearchLoadMoreHandler(this));

    }



    final HospitalSearchActivity activity;

}
