/*
 * Opens HospitalDetailActivity for one search result. The listener keeps the adapter and row
 * position; on click it passes that position's entry from the outer activity's searchResults as a
 * Serializable extra under an empty key, then starts the detail screen from that activity.
 */
package com.telbetro.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class HospitalSearchItemClickListener

implements android.view.View.OnClickListener

{



    HospitalSearchItemClickListener(HospitalSearchActivity.SearchResultAdapter searchresultadapter, int pos)

    {

        adapter = searchresultadapter;

        position = pos;

    }



    @Override
    public void onClick(View view)

    {

        Intent intent = new Intent(adapter.outer, HospitalDetailActivity.class);

        Bundle bundle = new Bundle();

        // The entry is read at click time, so position must still index searchResults after a
        // refresh.
        bundle.putSerializable("", (Serializable)adapter.outer.searchResults.get(position));

        intent.putExtras(bundle);

        adapter.outer.startActivity(intent);

    }



    final HospitalSearchActivity.SearchResultAdapter adapter;

    private final int position;

}
