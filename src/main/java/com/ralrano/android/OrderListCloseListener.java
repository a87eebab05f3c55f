/*
 * Click listener that finishes the OrderListActivity it was built with.
 */
package com.ralrano.android;

import android.view.View;

class OrderListCloseListener
    implements android.view.View.OnClickListener
{

    final OrderListActivity activity;

    OrderListCloseListener(OrderListActivity orderlistactivity)
    {
        activity = orderlistactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
