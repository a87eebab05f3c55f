/*
 * Opens HospitalDetailActivity for one row of the hospital list. The listener keeps the row
 * position; on click it passes that row's item from the outer activity's hospitalList as a
 * Serializable extra under an empty key.
 */
package com.telbetro.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class HospitalItemClickListener

implements android.view.View.OnClickListener

{



    HospitalItemClickListener(HospitalActivity.HospitalListAdapter h, int pos)

    {

        adapter = h;

        position = pos;

    }



    @Override
    public void onClick(View view)

    {

        Intent intent = new Intent(adapter.outer, HospitalDetailActivity.class);

        Bundle bundle = new Bundle();

        // The item is looked up at click time, so the position must still be in range of the list
        // as it is then.
        bundle.putSerializable("", (Serializable)adapter.outer.hospitalList.get(position));

        intent.putExtras(bundle);

        adapter.outer.startActivity(intent);

    }



    final HospitalActivity.HospitalListAdapter adapter;

    private final int position;

}
