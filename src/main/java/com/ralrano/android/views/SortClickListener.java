/*
 * Reacts to a tap on a SortView row: with a network connection it copies values[position] into
 * AppConst.sortValue, clears the keyword, posts message what=3 and, when a listener is set,
 * records and reports labels[position]; otherwise it shows a long toast.
 */
package com.ralrano.android.views;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ralrano.android.adapter.ChooseAdapter;
import com.ralrano.android.util.AppConst;
import com.ralrano.android.util.UiUtils;

class SortClickListener implements ChooseAdapter.ItemClickListener {
    final SortView sortView;

    SortClickListener(SortView sortView) {
        this.sortView = sortView;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (UiUtils.isNetworkAvailable(sortView.context)) {
            Message m = Message.obtain();
            m.what = 3;
            // Tapping position 3 stores "2"; positions 0 and 1 both store an empty string.
            AppConst.sortValue = sortView.values[position];
            AppConst.keyword = "";
            sortView.handler.sendMessage(m);
            if (sortView.listener != null) {
				sortView.selectedText=sortView.labels[position];
                sortView.listener.getValue(sortView.values[position],
                        sortView.labels[position]);
            }
        } else {
            UiUtils.showToast(sortView.context, "通信失败,请检查网络!", Toast.LENGTH_LONG);
        }
    }
}
