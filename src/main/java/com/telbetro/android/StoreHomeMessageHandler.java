/*
 * Dispatches StoreHomeActivity's control messages by msg.what. Code 501 requests stores with a
 * StoreHomeDataHandler that receives the list, and 502 builds and wires the tabs. Codes 503, 505
 * and 506 close any progress dialog, show a new one, reset pageIndex to 1 and reload the list with
 * the ForumConfig class, distance, order and area. Code 507 does the same without closing first
 * and sends the keyword in place of the area. Code 504 shows a failure toast, and 508 shows the
 * stores already held in the activity.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.common.ForumConfig;
import com.telbetro.cinema.FilmDetail;

class StoreHomeMessageHandler extends Handler {
    final StoreHomeActivity activity;

    StoreHomeMessageHandler(StoreHomeActivity owner) {
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 501:
                // Passing this handler lets StoreHomeDataHandler reach the activity through its
                // owner field.
                activity.requestStores(new StoreHomeDataHandler(this));
                break;
            case 502:
                activity.initTabs();
                activity.setupTabs();
                activity.setTabListeners();
                // The progress dialog is closed here only when loadCount is at least 1; otherwise
                // it stays up.
                if (activity.loadCount >= 1) {
                    activity.dismissProgress();
                }

                return;
            case 503:
                activity.dismissProgress();
                // The old dialog is closed before progressDialog is overwritten, because its
                // reference is lost afterwards.
                activity.progressDialog = DialogUtil.showProgressDialog(activity, null,
                        "拼命加载中....", false, true);
                activity.pageIndex = 1;
                // The static ForumConfig filters are read when this case runs, so any change made
                // before the message arrives is used.
                activity.loadStoreList(ForumConfig.storeClassId,
                        ForumConfig.storeDistance, ForumConfig.storeOrder,
                        ForumConfig.storeArea, "", "1");
                return;
            case 504:
                activity.dismissProgress();
                AppUtils.showToast(activity, "通信失败,请检查网络!", 1);
                return;
            case 505:
                activity.dismissProgress();
                activity.progressDialog = DialogUtil.showProgressDialog(activity, null,
                        "拼命加载中....", false, true);
                activity.pageIndex = 1;
                activity.loadStoreList(ForumConfig.storeClassId,
                        ForumConfig.storeDistance, ForumConfig.storeOrder,
                        ForumConfig.storeArea, "", "1");
                return;
            case 506:
                activity.dismissProgress();
                activity.progressDialog = DialogUtil.showProgressDialog(activity, null,
                        "拼命加载中....", false, true);
                activity.pageIndex = 1;
                activity.loadStoreList(ForumConfig.storeClassId,
                        ForumConfig.storeDistance, ForumConfig.storeOrder,
                        ForumConfig.storeArea, "", "1");
                return;
            case 507:
                activity.progressDialog = DialogUtil.showProgressDialog(activity, null,
                        "拼命加载中....", false, true);
                activity.pageIndex = 1;
                activity.loadStoreList(ForumConfig.storeClassId,
                        ForumConfig.storeDistance, ForumConfig.storeOrder, "",
                        ForumConfig.storeKeyword, "1");
                return;
            case 508:
                if (activity.loadCount >= 1) {
                    activity.dismissProgress();
                }

                // A null list shows noDataView and an empty one shows noDataContainer. Otherwise a
                // new StoreListAdapter is built on the activity and set on listView.
                if (activity.stores == null) {
                    activity.noDataView.setVisibility(View.VISIBLE);
                    activity.listContainer.setVisibility(View.GONE);
                } else {
                    activity.noDataView.setVisibility(View.GONE);
                    if (activity.stores.size() == 0) {
                        activity.noDataContainer.setVisibility(View.VISIBLE);
                        activity.listContainer.setVisibility(View.GONE);
                    } else {
                        activity.listContainer.setVisibility(View.VISIBLE);
                        activity.noDataContainer.setVisibility(View.GONE);
                        // activity.new is required because StoreListAdapter is an inner class of
                        // StoreHomeActivity.
                        activity.adapter = activity.new StoreListAdapter();
                        activity.listView.setAdapter(activity.adapter);
                        if (activity.stores.size() > 0) {
                            // Page count, 10 items per page
                            int total = Integer.parseInt(((FilmDetail) activity.stores
                                    .get(0)).getTagLine());
                            // Unlike StoreHomeDataHandler, this case uses a fixed page size. For
                            // example, total 23 gives 2 + 1 = 3 pages, and total 10 gives 1 page,
                            // which turns load-more off.
                            activity.selectedIndex = total
                                    / 10
                                    + (total
                                    % 10
                                    > 0 ? 1 : 0);
                        } else {
                            activity.selectedIndex = 0;
                        }

                        // With more than one page, the no-more-data flag is left as it was.
                        if (activity.selectedIndex <= 1) {
                            activity.pullDownView.setNoMoreData(true);
                        }
                    }
                }
            default:
        }

    }
}
