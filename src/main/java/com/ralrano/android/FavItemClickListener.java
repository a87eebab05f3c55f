/*
 * Per-row click listener for the favourites list that keeps its row position and opens
 * DealDetailActivity with that row's slot values as extras.
 */
package com.ralrano.android;

import android.content.Intent;
import android.view.View;
import com.ralrano.model.LinkRecord;

class FavItemClickListener
    implements android.view.View.OnClickListener
{

    final MyFavActivity.FavAdapter adapter;
    private final int position;

    FavItemClickListener(MyFavActivity.FavAdapter favadapter, int i)
    {
        adapter = favadapter;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.activity, com.ralrano.android.DealDetailActivity.class);
        // Slots 1, 5 and 6 of the LinkRecord at position are sent as "tid", "nowprice" and
        // "price", so position must still index favList when the row is clicked.
        intent.putExtra("tid", ((LinkRecord)adapter.activity.favList.get(position)).getSlot1());
        intent.putExtra("nowprice", ((LinkRecord)adapter.activity.favList.get(position)).getSlot5());
        intent.putExtra("price", ((LinkRecord)adapter.activity.favList.get(position)).getSlot6());
        adapter.activity.startActivity(intent);
    }
}
