package com.telbetro.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of a drop-down filter, one line of text each; the chosen row shows the right-hand icon. A
 * tap chooses the row and tells the OnItemClickListener.
 */
public class ChooseAdapter extends BaseAdapter {
	private final Context context;
	private final String[] labels;
	private final int rightDrawableRes;
	private final int itemSelectorRes;
	private float textSize = 15;
	private int selectedPosition = -1;
	private OnItemClickListener listener;

	public ChooseAdapter(Context context, String[] labels, int rightDrawableRes, int itemSelectorRes) {
		this.context = context;
		this.labels = labels;
		this.rightDrawableRes = rightDrawableRes;
		this.itemSelectorRes = itemSelectorRes;
	}

	public void setTextSize(float size) {
		textSize = size;
	}

	/** Marks a row as chosen without telling the listener. */
	public void selectWithoutNotify(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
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
			view.setBackgroundResource(itemSelectorRes);
		}
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setText(labels[position]);
		view.setSelected(position == selectedPosition);
		view.setCompoundDrawablesWithIntrinsicBounds(0, 0, position == selectedPosition ? rightDrawableRes : 0, 0);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectWithoutNotify(position);
				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});
		return view;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
