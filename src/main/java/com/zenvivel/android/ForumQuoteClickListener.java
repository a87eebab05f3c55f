/*
 * Click handler for one reply row's quote action. It reads the author, pid and message of the
 * reply at the position captured at construction and passes them to ForumPostActivity.replyToPost.
 */
package com.zenvivel.android;

import android.view.View;

import com.zenvivel.model.ReplyItem;

class ForumQuoteClickListener implements View.OnClickListener {
    final ForumPostActivity.ReplyListAdapter owner;
    private final int position;

    ForumQuoteClickListener(ForumPostActivity.ReplyListAdapter paramReplyListAdapter, int paramInt) {
        this.owner = paramReplyListAdapter;
        this.position = paramInt;
    }

    @Override
    public void onClick(View view) {
        owner.activity.replyToPost(((ReplyItem) owner.activity.replies.get(this.position)).getAuthor(),
                ((ReplyItem) owner.activity.replies.get(this.position)).getPid(),
                ((ReplyItem) owner.activity.replies.get(this.position)).getMessage());
    }
}
