package com.telbetro.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.ForumConfig;
import com.zenvivel.views.FilterView;
import com.telbetro.android.R;

/**
 * The store sort panel. A choice sets the server's order value in ForumConfig.storeOrder, clears
 * the keyword and posts 506 to reload.
 */
public class SortFilterView extends RelativeLayout implements FilterView, ChooseAdapter.OnItemClickListener {
	/** Parallel: labels[i] is shown, orders[i] is sent ("" = nearest first). */
	private final String[] labels = { "离我最近", "评价最高", "人均最低", "人均最高" };
	private final String[] orders = { "", "1", "2", "3" };
	private final Handler handler;
	private OnSelectListener listener;

	public SortFilterView(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		LayoutInflater.from(context).inflate(R.layout.store_view_distance, this, true);
		ChooseAdapter adapter = new ChooseAdapter(context, labels, R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		adapter.setOnItemClickListener(this);
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(View view, int position) {
		if (!AppUtils.isNetworkAvailable(getContext())) {
			AppUtils.showToast(getContext(), "通信失败,请检查网络!", 1);
			return;
		}
		ForumConfig.storeOrder = orders[position];
		ForumConfig.storeKeyword = "";
		handler.sendMessage(Message.obtain(handler, 506));
		if (listener != null) {
			listener.onSelected(orders[position], labels[position]);
		}
	}

	public interface OnSelectListener {
		void onSelected(String key, String label);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
