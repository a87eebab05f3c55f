/*
 * Click handler tied to one reply row. It clears the activity's input, then stores the row's
 * reply, its comment id and its position on ForumPostActivity, and calls focusReply with
 * "w_comment". The row index is fixed when the adapter builds the listener.
 */
package com.zenvivel.android;

import android.view.View;

import com.zenvivel.model.ReplyItem;

class CommentClickListener implements View.OnClickListener {
    final ForumPostActivity.ReplyListAdapter owner;
    private final int position;

    CommentClickListener(ForumPostActivity.ReplyListAdapter paramReplyListAdapter, int paramInt) {
        this.owner = paramReplyListAdapter;
        this.position = paramInt;
    }

    @Override
    public void onClick(View view) {
        owner.activity.clearInput();
        owner.activity.commentId = ((ReplyItem) owner.activity.replies.get(this.position)).getCommentId();
        owner.activity.selectedReply = ((ReplyItem) owner.activity.replies.get(this.position));
        owner.activity.selectedPosition = this.position;
        owner.activity.focusReply("w_comment");
    }
}
