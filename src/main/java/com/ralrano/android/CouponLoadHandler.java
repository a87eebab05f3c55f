/*
 * Runs on the main thread and merges the result of a next-page load into the list activity reached
 * through the holder listener. The message object is either a marker string or a list:
 * "coupMoreErr" rebuilds the requested coupon page from the "couponMoreList" shared preferences,
 * "emp" means nothing new was loaded, and anything else means the activity's loadedList holds new
 * rows. New rows go to the coupon or the order list according to listMode. Every branch refreshes
 * the matching adapter and sets the pull-down view's hasMore flag, mostly by comparing totalPages
 * with currentPage.
 */
package com.ralrano.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralrano.android.util.UiUtils;
import com.ralrano.model.EventRecord;
import com.ralrano.model.FileRecord;

class CouponLoadHandler extends Handler {
	final OrderListRefreshListener holder;

	CouponLoadHandler(OrderListRefreshListener holder) {
		this.holder = holder;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be non-null; calling toString lets the marker strings and a list object be
		// tested the same way.
		if ("coupMoreErr".equals(msg.obj.toString())) {
			holder.activity.couponPrefs = holder.activity.getSharedPreferences("couponMoreList", Context.MODE_PRIVATE);
			// pageSize is the last page number the loader cached, so a value below the page now
			// requested means no cached copy exists and the list is only redrawn.
			int tempPageNum = holder.activity.couponPrefs.getInt("pageSize", 1);
			if (tempPageNum < holder.activity.currentPage) {
				holder.activity.couponAdapter.notifyDataSetChanged();
				holder.activity.pullDownView.setHasMore(true);
				return ;
			}
			int couponSize = holder.activity.couponPrefs.getInt("couponSize", 0);
			// Cached rows are reused only when they were saved for the same uid; a count of zero
			// just skips the loop.
			if (couponSize >= 0 && holder.activity.couponPrefs.getString("uid", "").equals(holder.activity.uid)) {
				for (int i = 0; i < couponSize; i++) {
					EventRecord tempBrand = new EventRecord();
					// Keys follow name_page_index, e.g. couponNum_2_0 is the first coupon of page
					// 2, the same pattern CouponPageLoader writes.
					tempBrand.setSubject(holder.activity.couponPrefs.getString("couponSubject_"
                                                                                 + holder.activity.currentPage + "_" + i, ""));
					tempBrand.setCouponNum(holder.activity.couponPrefs.getString("couponNum_"
                                                                                 + holder.activity.currentPage + "_" + i, ""));
					tempBrand.setCouponPwd(holder.activity.couponPrefs.getString("couponPwd_"
																						  + holder.activity.currentPage + "_" + i, ""));
					tempBrand.setCouponDate(holder.activity.couponPrefs.getString("coupondate_"
																						  + holder.activity.currentPage + "_" + i, ""));
					// Cached entries store no image, so the URL is blanked.
					tempBrand.setImageUrl("");
					holder.activity.couponList.add(tempBrand);
				}
				holder.activity.couponAdapter.notifyDataSetChanged();
				// Here the flag is passed true once the cached page number is at or below
				// currentPage, and false otherwise.
				if(tempPageNum<=holder.activity.currentPage){
					holder.activity.pullDownView.setHasMore(true);
				}else{
					holder.activity.pullDownView.setHasMore(false);
				}
			}
		} else if (!"emp".equals(msg.obj.toString())) {
			if (holder.activity.listMode.equals("nouse")) {
				// In "nouse" mode loadedList must hold EventRecord items and otherwise FileRecord
				// items, or the cast throws ClassCastException.
				for (int i = 0; i < holder.activity.loadedList.size(); i++) {
					holder.activity.couponList.add((EventRecord) holder.activity.loadedList.get(i));
				}
				holder.activity.couponAdapter.notifyDataSetChanged();
				// Example: with totalPages 3 and currentPage 3 the flag is passed true; with
				// currentPage 2 it is passed false.
				if (holder.activity.totalPages <= holder.activity.currentPage) {
					holder.activity.pullDownView.setHasMore(true);
				} else {
					holder.activity.pullDownView.setHasMore(false);
				}
			} else {
				for (int i = 0; i < holder.activity.loadedList.size(); i++) {
					holder.activity.orderList.add((FileRecord) holder.activity.loadedList.get(i));
				}
				holder.activity.orderAdapter.notifyDataSetChanged();
				if (holder.activity.totalPages <= holder.activity.currentPage) {
					holder.activity.pullDownView.setHasMore(true);
				} else {
					holder.activity.pullDownView.setHasMore(false);
				}
			}
		} else {
			// A null list with "emp" follows a failed fetch, so a network error toast is shown; a
			// non-null list here means the loader skipped the fetch because the page exceeded
			// totalPages and left the previous list in place.
			if (holder.activity.loadedList == null) {
				UiUtils.showToast(holder.activity, "通信失败,请检查网络!", 1);
				if (holder.activity.listMode.equals("nouse")) {
					holder.activity.couponAdapter.notifyDataSetChanged();
				} else {
					holder.activity.orderAdapter.notifyDataSetChanged();
				}
				if (holder.activity.totalPages <= holder.activity.currentPage) {
					holder.activity.pullDownView.setHasMore(true);
				} else {
					holder.activity.pullDownView.setHasMore(false);
				}
			} else {
				if (holder.activity.listMode.equals("nouse")) {
					holder.activity.couponAdapter.notifyDataSetChanged();
				} else {
					holder.activity.orderAdapter.notifyDataSetChanged();
				}
				// In this branch the flag is set to true without comparing pages.
				holder.activity.pullDownView.setHasMore(true);
			}
		}
	}

}
