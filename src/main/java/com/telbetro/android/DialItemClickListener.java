/*
 * Click listener for one row of SelectTelActivity's number list. The row index given at
 * construction is compared with telNumbers, and the activity is either finished or handed a dial
 * intent.
 */
package com.telbetro.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialItemClickListener implements View.OnClickListener {

    final SelectTelActivity.TelNumberAdapter adapter;
    private final int position;

    DialItemClickListener(SelectTelActivity.TelNumberAdapter owner, int index) {
        adapter = owner;
        position = index;
    }

    @Override
    public void onClick(View v) {
        // The last entry closes the dialog instead of dialing
        if (position == adapter.activity.telNumbers.size() - 1) {
            adapter.activity.finish();
        } else {
            // For example, an entry "12345" becomes the URI tel:12345, and the DIAL action opens
            // the dialer with that number filled in.
            Uri uri = Uri
                    .parse("tel:" + adapter.activity.telNumbers.get(position));
            adapter.activity.launchIntent = new Intent("android.intent.action.DIAL",
                    uri);
            adapter.activity.startActivity(adapter.activity.launchIntent);
        }
    }
}
