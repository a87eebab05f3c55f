package com.zenvivel.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Text rows of a picker list; the selected row gets its own background, and a tapped row becomes
 * the selected one before the listener hears of it.
 */
public class ChoiceAdapter extends BaseAdapter {

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private final Context context;
	private final List<String> items;
	private final int selectedBackground;
	private final int normalBackground;
	private int textSizeSp = 16;
	private int selectedPosition = -1;
	private OnItemClickListener listener;

	public ChoiceAdapter(Context context, List<String> items, int selectedBackground, int normalBackground) {
		this.context = context;
		this.items = items;
		this.selectedBackground = selectedBackground;
		this.normalBackground = normalBackground;
	}

	public void setTextSize(int sp) {
		textSizeSp = sp;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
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
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(context);
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			row.setPadding(padding, padding, padding, padding);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		row.setText(items.get(position));
		row.setTextSize(textSizeSp);
		int background = position == selectedPosition ? selectedBackground : normalBackground;
		if (background != 0)
			row.setBackgroundResource(background);
		else
			row.setBackgroundDrawable(null);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedPosition(position);
				if (listener != null)
					listener.onItemClick(v, position);
			}
		});
		return row;
	}
}
