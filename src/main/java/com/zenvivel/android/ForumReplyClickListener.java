/*
 * Click handler for one reply row that hands the reply's author, pid and message to
 * ForumPostActivity.replyToPost. It makes the same call as ForumQuoteClickListener, so both
 * actions reach one code path.
 */
package com.zenvivel.android;

import android.view.View;

import com.zenvivel.model.ReplyItem;

class ForumReplyClickListener implements View.OnClickListener {

    final ForumPostActivity.ReplyListAdapter owner;
    private final int position;

    ForumReplyClickListener(ForumPostActivity.ReplyListAdapter paramReplyListAdapter, int paramInt) {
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
