/*
 * Click handler for the author-name link in one CommentAdapter row. On click it opens that
 * commenter's home page through the adapter's openUserHome.
 */
package com.zenvivel.views;

import android.view.View;

import com.zenvivel.common.AppUtils;
import com.zenvivel.model.Comment;

class AuthorClickListener implements View.OnClickListener {
       
       final CommentAdapter owner;
       private final int position;
       
       AuthorClickListener(CommentAdapter commentadapter, int i)
    {
           super();
          this.owner = commentadapter;
           this.position = i;
    }

       @Override
       public void onClick(View view)
       {
          // The comment is read again at click time, so position must still be valid in comments.
          // The avatar URL uses argument 3, the same value getView uses for the row's image.
          owner.openUserHome(((Comment)owner.comments.get(position)).getUserId(),((Comment)owner.comments.get(position)).getUserName(),AppUtils.getAvatarUrl(((Comment)owner.comments.get(position)).getUserId(),3));
       }

    }
