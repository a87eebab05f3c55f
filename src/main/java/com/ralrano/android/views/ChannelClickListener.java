/*
 * Reacts to a tap on a ChannelView row: with a network connection it stores the row's id as
 * AppConst.channelId, clears the keyword, posts message what=2 to the view's handler and, if a
 * listener is set, records the row name as selectedName and hands id and name to its getValue;
 * otherwise it shows a long toast.
 */
package com.ralrano.android.views;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ralrano.android.adapter.ChooseAdapter;
import com.ralrano.android.util.AppConst;
import com.ralrano.android.util.UiUtils;

class ChannelClickListener implements ChooseAdapter.ItemClickListener {
    final ChannelView owner;

    ChannelClickListener(ChannelView channelView) {
        owner = channelView;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (UiUtils.isNetworkAvailable(owner.context)) {
            Message m = Message.obtain();
            m.what = 2;
            AppConst.channelId = (String) owner.ids.get(position);
            AppConst.keyword = "";
            owner.handler.sendMessage(m);
            if (owner.listener != null) {
                owner.selectedName = (String) owner.names.get(position);
                owner.listener.getValue((String) owner.ids.get(position),
                        (String) owner.names.get(position));
            }
        } else {
            UiUtils.showToast(owner.context, "通信失败,请检查网络!", Toast.LENGTH_LONG);
        }
    }
}
