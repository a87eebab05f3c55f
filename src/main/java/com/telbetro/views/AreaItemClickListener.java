/*
 * Handles a tap on a row of AreaFilterView. When the network is available, it writes the chosen
 * distance or district into the static ForumConfig filter fields, clears the keyword, sends
 * message 503 to the owner's handler and then reports the choice. Otherwise it only shows a toast
 * and changes nothing.
 */
package com.telbetro.views;

import android.os.Message;
import android.view.View;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.ForumConfig;

class AreaItemClickListener implements ChooseAdapter.OnItemClickListener {
    final AreaFilterView owner;

    AreaItemClickListener(AreaFilterView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (AppUtils.isNetworkAvailable(owner.context)) {
            Message msg = Message.obtain();
            msg.what = 503;
            // District rows set the distance to the same value as the first distance entry and the
            // area to the district key, so position 4 gives "900000000000" and "xiangcheng".
            // Distance rows set only the distance: position 2 gives "2000" and an empty area.
            if (position >= owner.firstGroupSize) {
                ForumConfig.storeDistance = "900000000000";
                ForumConfig.storeArea = owner.valueKeys[position];
            } else {
                ForumConfig.storeDistance = owner.valueKeys[position];
                ForumConfig.storeArea = "";
            }
            // ForumConfig is written before sendMessage, so the handler sees the new filter values
            // when it runs.
            ForumConfig.storeKeyword = "";
            owner.handler.sendMessage(msg);
            // showText changes only when a listener is set.
            if (owner.listener != null) {
                owner.showText = owner.displayLabels[position];
                owner.listener.onSelect(owner.valueKeys[position], owner.displayLabels[position]);
            }
        } else {
            AppUtils.showToast(owner.context, "通信失败,请检查网络!", 1);
        }
    }
}
