/*
 * Click handler for one reply row that starts CommentListActivity with the reply at the row's
 * fixed position packed as a Serializable extra under userReplyListDatas. The Intent is kept in
 * the activity's intent field. The list element must implement Serializable, or the cast throws
 * ClassCastException.
 */
package com.zenvivel.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class CommentOpenListener implements View.OnClickListener {
    final ForumPostActivity.ReplyListAdapter owner;
    private final int position;

    CommentOpenListener(ForumPostActivity.ReplyListAdapter paramReplyListAdapter, int paramInt) {
        this.owner = paramReplyListAdapter;
        this.position = paramInt;
    }

    @Override
    public void onClick(View view) {
        owner.activity.intent = new Intent(owner.activity, CommentListActivity.class);
        Bundle localBundle = new Bundle();
        localBundle.putSerializable("userReplyListDatas",(Serializable) owner.activity.replies.get(this.position));
        owner.activity.intent.putExtras(localBundle);
        owner.activity.startActivity(owner.activity.intent);
    }
}
