/*
 * Worker-thread runnable that fetches the next page of a post's replies for ForumPostActivity and
 * reports through a Handler as message 0. After a 2 second sleep it raises currentPage, recomputes
 * totalPages and, if the new page exists, loads it with JsonProcessor.getPostDetail into
 * loadMoreData. The message carries that data, or "emp" when postData is null, the load returns
 * null or anything throws.
 */
package com.zenvivel.android;

import android.os.Handler;

import com.zenvivel.frame.JsonProcessor;

class PageCountLoader implements Runnable {
    final ForumPostActivity owner;
    private final Handler handler;

    PageCountLoader(ForumPostActivity paramForumPostActivity, Handler paramHandler) {
        this.owner = paramForumPostActivity;
        this.handler = paramHandler;
    }

    //预先加载下一页内容，如果有效，存放在owner.loadMoreData
    @Override
    public void run() {
        // Kept so the catch can put the page back if parsing or loading throws after the
        // increment.
        int pageBefore = owner.currentPage;
        try {
            Thread.sleep(2000L);
            if (owner.postData != null) {
                owner.currentPage = 1 + owner.currentPage;
                int count = Integer.parseInt(owner.postData.getReplyTotal());
                int isReply = Integer.parseInt(owner.postData.getPageSize());
                // Ceiling division: 45 replies with page size 20 gives 3 pages. A page size of 0
                // or non-numeric text throws, and the catch restores currentPage and sends "emp".
                int total = count / isReply + (count % isReply > 0 ? 1 : 0);
                owner.totalPages = total;
                // If the new page is beyond totalPages, no message is sent and currentPage keeps
                // its increased value.
                if (total >= owner.currentPage) {
                    owner.loadMoreData = JsonProcessor.getPostDetail("", owner.postData.getTid(), "" + owner.currentPage, false);
                    if (owner.loadMoreData != null) {
                        handler.obtainMessage(0, owner.loadMoreData).sendToTarget();
                    } else {
                        owner.currentPage = -1 + owner.currentPage;
                        handler.obtainMessage(0, "emp").sendToTarget();
                    }
                }
            } else {
                handler.obtainMessage(0, "emp").sendToTarget();
            }
        } catch (Exception localException) {
            Thread.interrupted();
            localException.printStackTrace();
            owner.currentPage = pageBefore;
            handler.obtainMessage(0, "emp").sendToTarget();
        }
    }
}
