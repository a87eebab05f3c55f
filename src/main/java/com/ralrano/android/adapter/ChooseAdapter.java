package com.ralrano.android.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One line of text per choice of a drop-down filter; the chosen row gets its own background. A tap
 * selects the row and tells the ItemClickListener.
 */
public class ChooseAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> items;
	private final int selectedBgRes;
	private final int itemSelectorRes;
	private float textSize = 15;
	private int selectedPosition = -1;
	private ItemClickListener listener;

	public ChooseAdapter(Context context, List<String> items, int selectedBgRes, int itemSelectorRes) {
		this.context = context;
		this.items = items;
		this.selectedBgRes = selectedBgRes;
		this.itemSelectorRes = itemSelectorRes;
	}

	public ChooseAdapter(Context context, String[] items, int selectedBgRes, int itemSelectorRes) {
		this(context, new ArrayList<String>(Arrays.asList(items)), selectedBgRes, itemSelectorRes);
	}

	public void setTextSize(float size) {
		textSize = size;
	}

	public void setItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(context);
			view.setGravity(Gravity.CENTER_VERTICAL);
			view.setMinHeight((int) (44 * context.getResources().getDisplayMetrics().density));
			view.setPadding(20, 0, 20, 0);
		}
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setText(items.get(position));
		view.setBackgroundResource(position == selectedPosition ? selectedBgRes : itemSelectorRes);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPosition = position;
				notifyDataSetChanged();
				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});
		return view;
	}

	public interface ItemClickListener {
		void onItemClick(View view, int position);
	}
}
