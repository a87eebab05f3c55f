/*
 * Handles the first-page result for MyWarnActivity. A list replaces items, refreshes the adapter,
 * tells pullDownView the load is done, and marks no more data when there is at most one page.
 * "emp" also ends the load, then shows an error toast if cachedItems is null and marks no more
 * data otherwise.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.model.NoticeItem;
import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

class WarnMessageHandler extends Handler {
  private final MyWarnActivity activity;

  WarnMessageHandler (MyWarnActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage (Message msg) {
    if(!"emp".equals(msg.obj.toString())){
      activity.items = (ArrayList<NoticeItem>)msg.obj;
      activity.adapter.notifyDataSetChanged();
      activity.pullDownView.notifyDidLoad(false);
      if(activity.pageIndex<=1){
        activity.pullDownView.setNoMoreData(true);
      }
    } else {
      activity.pullDownView.notifyDidLoad(false);
      if(null==activity.cachedItems){
        AppUtils.showToast(activity, "通信失败,请检查网络!", 1);
      }
      else {
        activity.pullDownView.setNoMoreData(true);
      }
    }
  }
}
