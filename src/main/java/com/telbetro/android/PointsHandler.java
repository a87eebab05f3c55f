/*
 * Main-thread handler for the paged points history list. Code 40 delivers a page in
 * activity.items, and code 41 signals that nothing more is left to load. Before a later page is
 * added or loading ends, the adapter's last row is removed, so that row is expected to be a
 * trailing extra entry. totalCount marks how many items are already in the adapter.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

 class PointsHandler extends Handler {
 	   
 	final WxxyMyHomeJiFenActivity activity;

 	PointsHandler(WxxyMyHomeJiFenActivity activity) {
 	  this.activity = activity;
 	}


 	 @Override
 	 public void handleMessage(Message msg) {
 	        super.handleMessage(msg);
 	        switch (msg.what) {
 	            case 40:
 	            	 // Pages are applied only while the progress dialog is still showing.
 	            	 if (this.activity.progressDialog.isShowing()) {
 	                     this.activity.dismissProgressDialog();
 	                     this.activity.noDataLayout.setVisibility(View.GONE);
 	                     this.activity.listView = (ListView)this.activity.findViewById(R.id.jifenList);
 	                     this.activity.listView.setVisibility(View.VISIBLE);
 	                     // A missing or empty adapter means this is the first page, so a new
 	                     // adapter gets every item and is attached to the list.
 	                     if (this.activity.adapter == null || this.activity.adapter.getCount() == 0) {
 	                         this.activity.adapter = this.activity.new JiFenAdapter();
 	                         for (int i = 0; i < this.activity.items.size(); i++) {
 	                             this.activity.adapter.addItem((String[]) this.activity.items.get(i));
 	                         }
 	                         this.activity.listView.setAdapter(this.activity.adapter);
 	                     } else {
 	                         // For later pages the trailing row is dropped and only items from
 	                         // totalCount onward are added. With totalCount 20 and 40 items, items
 	                         // 20 to 39 are added and totalCount becomes 40.
 	                         this.activity.adapter.removeItem(this.activity.adapter.getCount() - 1);
 	                         for (int i = this.activity.totalCount; i < this.activity.items.size(); i++) {
 	                             this.activity.adapter.addItem((String[]) this.activity.items.get(i));
 	                         }
 	                         this.activity.adapter.notifyDataSetChanged();
 	                         this.activity.totalCount = this.activity.items.size();
 	                     }
 	                 }
 	                 return;
 	            case 41:
 	            	 this.activity.dismissProgressDialog();
 	                 // With items already loaded, code 41 only drops the trailing row and reports
 	                 // that all records are loaded; the adapter must already exist here.
 	                 if (this.activity.items.size() > 0) {
 	                     this.activity.adapter.removeItem(this.activity.adapter.getCount() - 1);
 	                     this.activity.adapter.notifyDataSetChanged();
 	                    Toast.makeText(this.activity, "全部记录已加载完成", Toast.LENGTH_SHORT).show();
 	                 } else {
 	                     // With no items at all, the list is hidden behind the empty layout and
 	                     // given a fresh empty adapter.
 	                     this.activity.noDataLayout.setVisibility(View.VISIBLE);
 	                     this.activity.listView = (ListView)this.activity.findViewById(R.id.jifenList);
 	                     this.activity.listView.setVisibility(View.GONE);
 	                     this.activity.adapter = this.activity.new JiFenAdapter();
 	                     this.activity.listView.setAdapter(this.activity.adapter);
 	                     this.activity.adapter.notifyDataSetChanged();
 	                    Toast.makeText(this.activity, "暂时没有相关记录", Toast.LENGTH_SHORT).show();
 	                 }
 	            default:
 	                return;
 	        }
 	    }
 	}
