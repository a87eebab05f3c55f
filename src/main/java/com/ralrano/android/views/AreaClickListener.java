/*
 * Reacts to a tap on an AreaView row: with a network connection it writes the row's area id into
 * shared AppConst state, clears the search keyword, posts message what=1 to the view's handler,
 * records the name and reports id and name to any listener; without one it only shows a long
 * toast.
 */
package com.ralrano.android.views;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ralrano.android.adapter.ChooseAdapter;
import com.ralrano.android.util.AppConst;
import com.ralrano.android.util.UiUtils;

class AreaClickListener implements ChooseAdapter.ItemClickListener {
    final AreaView areaView;

    AreaClickListener(AreaView areaView) {
        this.areaView = areaView;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (UiUtils.isNetworkAvailable(areaView.context)) {
            Message m = Message.obtain();
            m.what = 1;
            // ids and names are parallel lists, so position 0 yields the empty id of the leading
            // entry.
            AppConst.areaId = (String) areaView.ids.get(position);
            AppConst.keyword = "";
            areaView.handler.sendMessage(m);
            areaView.selectedName = (String) areaView.names.get(position);
            if (areaView.listener != null) {
                areaView.listener.onSelect((String) areaView.ids.get(position), (String) areaView.names.get(position));
            }
        } else {
            UiUtils.showToast(areaView.context, "通信失败,请检查网络!", Toast.LENGTH_LONG);
        }
    }
}
