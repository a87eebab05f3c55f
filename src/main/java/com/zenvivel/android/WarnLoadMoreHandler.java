/*
 * Appends a loaded page of notices to MyWarnActivity's list on the UI thread. It then sets the
 * pull view's no-more-data flag from page and pageIndex. msg.obj is only compared with "emp"; the
 * rows themselves are read from pendingItems.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.common.AppUtils;

class WarnLoadMoreHandler extends Handler {
  private final WarnRefreshListener parent;

  WarnLoadMoreHandler (WarnRefreshListener parent) {
    this.parent = parent;
  }

  @Override
  public void handleMessage (Message msg) {
    if(!"emp".equals(msg.obj.toString())){
      for(int i=0;i<parent.activity.pendingItems.size();i++)
        parent.activity.items.add(parent.activity.pendingItems.get(i));
      parent.activity.adapter.notifyDataSetChanged();
    } else {
      // A null pendingItems gets the error toast; otherwise the list is refreshed and marked as
      // ended.
      if(null==parent.activity.pendingItems){
        AppUtils.showToast(parent.activity, "通信失败,请检查网络!", 1);
      }
      else{
        parent.activity.adapter.notifyDataSetChanged();
        parent.activity.pullDownView.setNoMoreData(true);
      }
    }
    // With pageIndex 3, reaching page 3 turns further loading off, and page 2 keeps it on.
    if(parent.activity.pageIndex<=parent.activity.page){
      parent.activity.pullDownView.setNoMoreData(true);
    }
    else{
      parent.activity.pullDownView.setNoMoreData(false);
    }
  }
}
