package com.telbetro.android;

import android.os.Handler;

import com.zenvivel.frame.RemoteDataParser;
import com.zenvivel.model.ThreadItem;

import java.util.ArrayList;

class FetchListTask implements Runnable {

    final FactAllListActivity activity;
    private final Handler handler;

    FetchListTask(FactAllListActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Writes threads and listMode on the activity before posting message 0. The message's obj is
     * the list or "emp", never null.
     */
    public void run() {
        try {
            String fidBl = "17";
            ArrayList threads = RemoteDataParser
                    .parseForumBaoLiaoList("", "2", fidBl, "", activity.pageNum);
            if (threads != null && threads.size() > 0) {
                activity.threads = threads;
                // A non-numeric total or page size, or a page size of zero, throws. The exception
                // is caught below and "emp" is sent.
                int ints = Integer.parseInt(((ThreadItem) activity.threads.get(0)).getTotal());
                int per = Integer.parseInt(((ThreadItem) activity.threads.get(0)).getPageSize());
                // Number of pages, rounded up
                activity.listMode = (ints / per) + (ints % per > 0 ? 1 : 0);
                handler.obtainMessage(0,
                        activity.threads).sendToTarget();
            } else {
                handler.obtainMessage(0, "emp")
                        .sendToTarget();
            }
        } catch (Exception e) {
            // Clears the thread's interrupt flag. On failure the handler gets "emp".
            Thread.interrupted();
            e.printStackTrace();
            handler.obtainMessage(0, "emp").sendToTarget();
        }
    }

}
