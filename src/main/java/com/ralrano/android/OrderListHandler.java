/*
 * Reacts to message codes for OrderListActivity, switching its list between coupon and order
 * adapters and opening follow-up screens. Code -101 rebuilds coupons offline from the "couponList"
 * preferences when the cached uid matches. Codes 20 and 30 install freshly loaded order or coupon
 * adapters, and 43 and 44 report a delete result. Codes 11, 201 and 501 open detail, confirm and
 * rate screens with data taken from activity fields, which must be set before the code is posted.
 * Most codes also close the progress dialog.
 */
package com.ralrano.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import com.ralrano.android.util.UiUtils;
import com.ralrano.model.EventRecord;

import java.util.ArrayList;

class OrderListHandler
    extends Handler
{

    final OrderListActivity activity;

    OrderListHandler(OrderListActivity orderlistactivity)
    {
        activity = orderlistactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        case -101:
        {
            // offline: rebuild the coupon list from the cached preferences
            activity.dismissProgress();
            activity.prefs = activity.getSharedPreferences("couponList", Context.MODE_PRIVATE);
            int couponSize = activity.prefs.getInt("couponSize", 0);
            int turanCount = activity.prefs.getInt("turanCount", 0);
            // The cache is used only for the same uid; a stored size below zero or a different uid
            // falls through to the network-error toast.
            if(couponSize >= 0 && activity.prefs.getString("uid", "").equals(activity.uid))
            {
                // An existing couponList is kept as it is, so the cache only fills a list that has
                // not been loaded.
                if(activity.couponList == null)
                {
                    activity.couponList = new ArrayList<>();
                    for(int i = 0; i < couponSize; i++)
                    {
                        EventRecord eventrecord = new EventRecord();
                        // Coupon i is read from indexed keys such as "couponNum_0", and missing
                        // keys become "". Every item gets the same turanCount in slot 14.
                        eventrecord.setSlot3(activity.prefs.getString("couponSubject_" + i, ""));
                        eventrecord.setSlot9(activity.prefs.getString("couponNum_" + i, ""));
                        eventrecord.setSlot10(activity.prefs.getString("couponPwd_" + i, ""));
                        eventrecord.setSlot11(activity.prefs.getString("coupondate_" + i, ""));
                        eventrecord.setSlot14(String.valueOf(turanCount));
                        eventrecord.setSlot12("");
                        activity.couponList.add(eventrecord);
                    }
                }
                // An empty cache adds the null_value layout instead of a list and stops the loader
                // without setting noMore.
                if(couponSize == 0)
                {
                    ((FrameLayout)activity.findViewById(R.id.deallist)).addView(activity.inflater.inflate(R.layout.null_value, null));
                    activity.pullDownView.notifyLoaded(false);
                    break;
                }
                activity.couponAdapter = activity.new CouponAdapter();
                activity.listView.setDivider(activity.getResources().getDrawable(R.drawable.list_divider_line));
                activity.listView.setAdapter(activity.couponAdapter);
                activity.pullDownView.notifyLoaded(false);
                // ten items per page
                activity.totalPages = (turanCount % 10 > 0 ? 1 : 0) + turanCount / 10;
                // Worked example: turanCount 25 gives 1 + 25/10 = 3 pages, while 20 gives 0 + 2 =
                // 2. With one page or none, the loader is told there is nothing more to load.
                if(activity.totalPages <= 1)
                    activity.pullDownView.setNoMore(true);
                break;
            }
            UiUtils.showToast(activity, "\u901A\u4FE1\u5931\u8D25,请\u68C0\u67E5\u7F51\u7EDC!", 2);
            activity.pullDownView.notifyLoaded(false);
            break;
        }
        case -100:
            activity.dismissProgress();
            UiUtils.showToast(activity, "\u901A\u4FE1\u5931\u8D25,请\u68C0\u67E5\u7F51\u7EDC!", 2);
            activity.pullDownView.notifyLoaded(false);
            break;
        case 11:
        {
            activity.dismissProgress();
            // The deal in tuanDetail is forwarded under "tuanDetail", the same key
            // FavActivityHandler uses for DealDetailActivity.
            activity.intent = new Intent(activity, DealDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("tuanDetail", activity.tuanDetail);
            activity.intent.putExtras(bundle);
            activity.startActivity(activity.intent);
            break;
        }
        case 20:
            activity.dismissProgress();
            // A new DealListTask instance becomes orderAdapter and replaces whatever adapter the
            // list held.
            activity.orderAdapter = activity.new DealListTask();
            activity.listView.setDivider(activity.getResources().getDrawable(R.drawable.list_divider_line));
            activity.listView.setAdapter(activity.orderAdapter);
            activity.pullDownView.notifyLoaded(false);
            if(activity.totalPages <= 1)
                activity.pullDownView.setNoMore(true);
            break;
        case 30:
            activity.dismissProgress();
            // Code 30 needs a non-empty couponList; otherwise the null_value layout is added to
            // the deallist frame.
            if(activity.couponList != null && activity.couponList.size() != 0)
            {
                activity.couponAdapter = activity.new CouponAdapter();
                activity.listView.setDivider(activity.getResources().getDrawable(R.drawable.list_divider_line));
                activity.listView.setAdapter(activity.couponAdapter);
                activity.pullDownView.notifyLoaded(false);
                if(activity.totalPages <= 1)
                    activity.pullDownView.setNoMore(true);
                break;
            }
            ((FrameLayout)activity.findViewById(R.id.deallist)).addView(activity.inflater.inflate(R.layout.null_value, null));
            activity.pullDownView.notifyLoaded(false);
            break;
        case 43:
            // Unlike most codes, 43 and 44 leave any progress dialog open and show the message
            // from the activity's response.
            UiUtils.showToast(activity, activity.response.getMessage(), 2);
            // Drops deletePosition from orderList, then notifies orderAdapter. Case 44 only shows
            // the message.
            activity.orderList.remove(activity.deletePosition);
            activity.orderAdapter.notifyDataSetChanged();
            break;
        case 44:
            UiUtils.showToast(activity, activity.response.getMessage(), 2);
            break;
        case 201:
            activity.dismissProgress();
            activity.intent = new Intent(activity, ConfirmOrderActivity.class);
            activity.bundle = new Bundle();
            // orderData goes out as "orderdata" with username and uid, the same extras
            // OrderActivityHandler sends to ConfirmOrderActivity.
            activity.bundle.putSerializable("orderdata", activity.orderData);
            activity.intent.putExtras(activity.bundle);
            activity.intent.putExtra("username", activity.username);
            activity.intent.putExtra("uid", activity.uid);
            activity.startActivity(activity.intent);
            break;
        case 202:
            activity.dismissProgress();
            // The toast text comes from orderData itself, so orderData must be set when 202 is
            // posted.
            UiUtils.showToast(activity, activity.orderData.getMessage(), 2);
            activity.pullDownView.notifyLoaded(false);
            break;
        case 501:
            activity.dismissProgress();
            activity.intent = new Intent(activity, DealRateActivity.class);
            activity.bundle = new Bundle();
            // The rate screen receives tuanDetail under its own key, "tuanDetaildata", rather than
            // "tuanDetail".
            activity.bundle.putSerializable("tuanDetaildata", activity.tuanDetail);
            activity.intent.putExtras(activity.bundle);
            activity.intent.putExtra("username", activity.username);
            activity.intent.putExtra("uid", activity.uid);
            activity.startActivity(activity.intent);
            break;
        default:
            break;
        }
    }
}
