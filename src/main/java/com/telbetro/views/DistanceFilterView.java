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
import com.telbetro.cinema.NameValue;

import java.util.ArrayList;

/**
 * The store category panel: one row per category (NameValue name = class id, value = label). A
 * choice sets the class id in ForumConfig.storeClassId, clears the keyword and posts 505 to reload.
 */
public class DistanceFilterView extends RelativeLayout implements FilterView, ChooseAdapter.OnItemClickListener {
	private final ArrayList<NameValue> classes;
	private final Handler handler;
	private OnSelectListener listener;

	public DistanceFilterView(Context context, ArrayList<NameValue> classes, Handler handler) {
		super(context);
		this.classes = classes;
		this.handler = handler;
		LayoutInflater.from(context).inflate(R.layout.store_view_distance, this, true);
		String[] labels = new String[classes.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = classes.get(i).getValue();
		}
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
		NameValue item = classes.get(position);
		ForumConfig.storeClassId = item.getName();
		ForumConfig.storeKeyword = "";
		handler.sendMessage(Message.obtain(handler, 505));
		if (listener != null) {
			listener.onSelected(item.getName(), item.getValue());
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
