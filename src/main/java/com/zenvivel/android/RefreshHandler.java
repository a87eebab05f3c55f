/*
 * Finishes a load-more request on the UI thread. Unless the message object reads "emp", it appends
 * the replies from activity.loadMoreData to the shown list. In both cases it notifies the adapter
 * and turns pull-up loading off once currentPage has reached totalPages.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;

import com.zenvivel.model.ReplyItem;
import com.zenvivel.common.AppUtils;

class RefreshHandler extends Handler {
	final PullDownListener listener;

	RefreshHandler(PullDownListener pullDownListener) {
		listener = pullDownListener;
	}

	@Override
	public void handleMessage(Message msg) {
		// 判断服务端是否有数据推送
		if (!"emp".equals(msg.obj.toString())) {
			// 增加内容项

			for (int o = 0; o < listener.activity.loadMoreData.getReplies().size(); o++) {
				listener.activity.replies.add((ReplyItem) listener.activity.loadMoreData.getReplies().get(o));
			}

			// 告知系统内容变换
			listener.activity.replyAdapter.notifyDataSetChanged();

			// 判断是否是最后一页
			if (listener.activity.totalPages <= listener.activity.currentPage) {
				// 去掉拉判断
				listener.activity.pullDownView.setNoMoreData(true);
			} else {
				listener.activity.pullDownView.setNoMoreData(false);
			}
		} else {
			// 通信失败 提示
			AppUtils.showToast(listener.activity, "通信失败,请检查网络!",
					1);
			listener.activity.replyAdapter.notifyDataSetChanged();

			// 判断是否是最后一页
			if (listener.activity.totalPages <= listener.activity.currentPage) {
				// 去掉拉判断
				listener.activity.pullDownView.setNoMoreData(true);
			} else {
				listener.activity.pullDownView.setNoMoreData(false);
			}
		}
	}

}
