/*
 * Dispatches UI-thread messages for MainActivity by their what code: -100 reports an error, 10
 * shows a freshly loaded deal list, 0 builds the filter views once categories and cities are
 * present, 11 opens a deal detail, and 1 to 4 reload the first page with the current filters.
 * Other codes are ignored. The handler reads and writes activity fields such as deals,
 * selectedIndex, pageSize and progressDialog directly, sharing them with the activity's other
 * handlers and listeners.
 */
package com.ralrano.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralrano.android.util.AppConst;
import com.ralrano.android.util.CommonUtils;
import com.ralrano.android.util.UiUtils;
import com.ralrano.model.LinkRecord;

class MainActivityHandler extends Handler {
    final MainActivity activity;

    MainActivityHandler(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void handleMessage(android.os.Message message) {
        switch (message.what) {
            default:
                return;

            case -100:
                // Any open progress dialog is closed before the error toast appears.
                activity.dismissProgress();
                UiUtils.showToast(activity, "", 1);
                return;

            case 10:
                // The progress dialog is dismissed here only when loadedCount is at least 1.
                if (activity.loadedCount >= 1)
                    activity.dismissProgress();
                // A null or empty list shows the no-data layout instead of the list.
                if (activity.deals == null || activity.deals.size() == 0) {
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                    activity.dealListLayout.setVisibility(View.GONE);
                } else {
                    activity.dealListLayout.setVisibility(View.VISIBLE);
                    activity.noDataLayout.setVisibility(View.GONE);
                    // A new adapter is built and attached each time, so the list view binds to the
                    // current deals list.
                    activity.adapter = activity.new DealListAdapter();
                    activity.listView.setAdapter(activity.adapter);

                    if (activity.deals.size() > 0) {
                        int allNumber = Integer.parseInt(((LinkRecord) activity.deals
                                .get(0)).getTotalCount());
                        // Page count is total over 10 rounded up, e.g. 41 items give 4 + 1 = 5
                        // pages.
                        activity.selectedIndex = allNumber
                                / 10
                                + (allNumber % 10 > 0 ? 1 : 0);
                    } else {
                        activity.selectedIndex = 0;
                    }

                    // One page or fewer leaves nothing for load-more to fetch.
                    if (activity.selectedIndex <= 1)
                        activity.pullDownView.setNoMore(true);
                }
                return;

            case 0:
                activity.connectErrorLayout.setVisibility(View.GONE);
                activity.dealListLayout.setVisibility(View.VISIBLE);
                // Filter widgets are built only once category and city data is on the activity,
                // and that same data is then saved to the cache store.
                activity.initFilterViews();
                activity.setupTabs();
                activity.setupFilterListeners();
                if (activity.loadedCount >= 1)
                    activity.dismissProgress();
                activity.cacheStore.saveClasses(activity, activity.classes);
                activity.cacheStore.saveCities(activity, activity.cities);
                return;

            case 11:
                activity.dismissProgress();
                // dealDetail must already be set before code 11 is sent; it travels as a
                // serializable extra under tuanDetail.
                Intent intent = new Intent(activity, DealDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tuanDetail", activity.dealDetail);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                return;

            case 1:
                activity.dismissProgress();
                activity.progressDialog = CommonUtils.showProgressDialog(
                        activity, null, "", false, true);
                // Cases 1 to 3 do the same work: close the old dialog, open a new one, reset to
                // page 1 and reload without a keyword.
                activity.pageSize = 1;
                activity.loadTuanList(AppConst.areaId,
                        AppConst.categoryId, AppConst.sortMenuValue,
                        "", activity.pageSize + "");
                return;

            case 2:
                activity.dismissProgress();
                activity.progressDialog = CommonUtils.showProgressDialog(
                        activity, null, "", false, true);
                activity.pageSize = 1;

                activity.loadTuanList(AppConst.areaId,
                        AppConst.categoryId, AppConst.sortMenuValue,
                        "", activity.pageSize + "");

                return;

            case 3:
                activity.dismissProgress();
                activity.progressDialog = CommonUtils.showProgressDialog(
                        activity, null, "", false, true);
                activity.pageSize = 1;
                activity.loadTuanList(AppConst.areaId,
                        AppConst.categoryId, AppConst.sortMenuValue,
                        "", activity.pageSize + "");
                return;

            // Unlike 1 to 3, this case passes the search keyword and opens a dialog without
            // dismissing an earlier one first.
            case 4:
                activity.progressDialog = CommonUtils.showProgressDialog(
                        activity, null, "", false, true);
                activity.pageSize = 1;
                activity.loadTuanList(AppConst.areaId,
                        AppConst.categoryId, AppConst.sortMenuValue,
                        AppConst.keyword, activity.pageSize + "");
                return;
        }
    }
}
