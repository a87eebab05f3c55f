/*
 * Handles a pull-to-refresh result for MyWarnActivity. A list replaces items, resets page to 1 and
 * refreshes the adapter. "emp" shows an error toast only when cachedItems is null. Either way the
 * refresh is ended, and loading more stays enabled only while page is below pageIndex.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.model.NoticeItem;
import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

class WarnRefreshHandler extends Handler {
  private final WarnRefreshListener parent;

  WarnRefreshHandler (WarnRefreshListener parent) {
    this.parent = parent;
  }

  @Override
  public void handleMessage (Message msg) {
    if(!"emp".equals(msg.obj.toString())){
      parent.activity.page=1;
      parent.activity.items = (ArrayList<NoticeItem>)msg.obj;
      parent.activity.adapter.notifyDataSetChanged();
    } else {
      if(null==parent.activity.cachedItems){
        AppUtils.showToast(parent.activity, "通信失败,请检查网络!", 1);
      }
    }
    parent.activity.pullDownView.notifyDidRefresh(true);
    // With a single page after a refresh, page 1 equals pageIndex 1, so loading more is switched
    // off.
    if(parent.activity.pageIndex<=parent.activity.page){
      parent.activity.pullDownView.setNoMoreData(true);
    }
    else{
      parent.activity.pullDownView.setNoMoreData(false);
    }
  }
}
