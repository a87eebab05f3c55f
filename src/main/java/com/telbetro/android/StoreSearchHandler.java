/*
 * Drives the search screen's states from main-thread messages. 507 opens a progress dialog and
 * starts a search for the ForumConfig keyword through searchStores. 508 shows the results or the
 * no-data view and sets paging, and 504 closes the dialog and shows a toast.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.common.ForumConfig;
import com.telbetro.cinema.FilmDetail;

/**
 * 异步处理控件事件
 */
class StoreSearchHandler extends Handler {

    final StoreSearchActivity host;

    StoreSearchHandler(StoreSearchActivity host) {
        this.host = host;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            // 异常情况
            case 504:
                this.host.dismissProgress();
                AppUtils.showToast(this.host, "", 1);
                break;
            // 执行搜索
            case 507:
                this.host.progressDialog = DialogUtil.showProgressDialog(this.host, null, "", false, true);
                // Each new search starts again from page 1.
                this.host.pageIndex = 1;
                this.host.searchStores("", "", "",ForumConfig.storeKeyword, "");
                break;
            // 搜索成功
            case 508:
                this.host.dismissProgress();
                // Hides the keyword suggestions once results arrive.
                this.host.keywordGrid.setVisibility(View.GONE);
                this.host.adapter.notifyDataSetChanged();
                this.host.pullDownView.notifyDidLoad(false);

                // Null or empty results show the no-data view instead of the list.
                if (this.host.results == null || this.host.results.size() == 0) {
                    this.host.noDataContainer.setVisibility(View.VISIBLE);
                    this.host.listContainer.setVisibility(View.GONE);
                } else {
                    this.host.listContainer.setVisibility(View.VISIBLE);
                    this.host.noDataContainer.setVisibility(View.GONE);
                    // 计算页数
                    if (this.host.results.size() > 0) {
                        int totalCount = Integer.parseInt(((FilmDetail) this.host.results.get(0)).getTagLine());
                        int pageSize = Integer.parseInt(((FilmDetail) this.host.results.get(0)).getRating());
                        // Total count and page size come from the first record; 45 results at 20
                        // per page give 3 pages.
                        this.host.loadCount = (totalCount / pageSize + (totalCount % pageSize > 0 ? 1 : 0));
                    }else {
                        this.host.loadCount = 0;
                    }
                    // A single page turns load-more off immediately.
                    if (this.host.loadCount <= 1) {
                        this.host.pullDownView.setNoMoreData(true);
                    } else {
                        this.host.pullDownView.setNoMoreData(false);
                    }
                }
                break;
        }
    }
}
