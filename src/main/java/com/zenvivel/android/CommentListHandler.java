/*
 * Maps result codes from loading and posting comments to view updates on CommentListActivity,
 * running on the looper of the thread that created it. -1 reports a network failure and -18 marks
 * that no page is left. 17 follows a submitted comment: it toasts the message from
 * subCommentResult and clears the input. 19 binds a new CommentAdapter over comments for the first
 * page, 18 appends moreComments for later pages, and both then set the footer text from pageCount
 * against page.
 */
package com.zenvivel.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.common.AppUtils;
import com.zenvivel.views.CommentAdapter;
import com.telbetro.android.R;

class CommentListHandler extends Handler {

	final CommentListActivity activity;

	CommentListHandler(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			activity.dismissLoading();
			activity.loadMoreProgress.setVisibility(View.GONE);
			AppUtils.showToast(activity, "通信失败,请检查网络!",
					1);
			break;
		case 17:
			activity.dismissLoading();
			AppUtils.showToast(activity,
					activity.subCommentResult.getMessage(), 1);
			activity.inputText.setText("");
			break;
		case -18:
			activity.loadMoreText
					.setText(activity.getResources()
							.getString(R.string.no_more_to_load));
			activity.loadMoreProgress.setVisibility(View.GONE);
			break;
		case 18:
			activity.loadMoreProgress.setVisibility(View.GONE);
			// Copies each entry into comments, the list given to the adapter in case 19, so
			// notifyDataSetChanged redraws the longer list.
			for (int i = 0; i < activity.moreComments.size(); i++) {
				activity.comments.add(activity.moreComments.get(i));
			}
			activity.commentAdapter.notifyDataSetChanged();
			// Pages remain while pageCount exceeds page: with pageCount 5, page 3 shows load more
			// and page 5 shows no more to load.
			if (activity.pageCount > activity.page) {
				activity.loadMoreText
						.setText(activity.getResources()
								.getString(R.string.load_more));
			} else {
				activity.loadMoreText
						.setText(activity.getResources()
								.getString(R.string.no_more_to_load));
			}
			activity.loadMoreProgress.setVisibility(View.GONE);
			break;
		case 19:
			activity.loadMoreProgress.setVisibility(View.GONE);
			// Builds the adapter over comments, so that list must already hold the first page when
			// code 19 arrives.
			activity.commentAdapter = new CommentAdapter(activity,
					CommentListActivity.imageLoader, activity.imageOptions,
					activity.comments);
			activity.commentList.setAdapter(activity.commentAdapter);
			activity.commentAdapter.notifyDataSetChanged();
			if (activity.pageCount > activity.page) {
				activity.loadMoreText
						.setText(activity.getResources()
								.getString(R.string.load_more));
			} else {
				activity.loadMoreText
						.setText(activity.getResources()
								.getString(R.string.no_more_to_load));
			}
			break;
		}
	}
}
