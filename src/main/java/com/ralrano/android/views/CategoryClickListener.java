/*
 * Reacts to a tap on a CategoryView row: with a network connection it writes the row's id into
 * AppConst.categoryId, clears the keyword, posts message what=2 to the view's handler and passes
 * the id and name to the listener; without one it shows a long toast.
 */
package com.ralrano.android.views;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ralrano.android.adapter.ChooseAdapter;
import com.ralrano.android.util.AppConst;
import com.ralrano.android.util.UiUtils;

class CategoryClickListener implements ChooseAdapter.ItemClickListener {
    final CategoryView categoryView;

    CategoryClickListener(CategoryView categoryView) {
        this.categoryView = categoryView;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (UiUtils.isNetworkAvailable(categoryView.context)) {
            Message m = Message.obtain();
            m.what = 2;
            AppConst.categoryId = (String) categoryView.ids.get(position);
            AppConst.keyword = "";
            categoryView.handler.sendMessage(m);
            // selectedName changes only inside this check, so with no listener getShowText keeps
            // its previous text.
            if (categoryView.listener != null) {
                categoryView.selectedName = (String) categoryView.names.get(position);
                categoryView.listener.onSelect((String) categoryView.ids.get(position),
                        (String) categoryView.names.get(position));
            }
        } else {
            UiUtils.showToast(categoryView.context, "通信失败,请检查网络!", Toast.LENGTH_LONG);
        }
    }
}
