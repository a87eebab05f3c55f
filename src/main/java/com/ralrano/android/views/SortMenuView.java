/*
 * Builds a fixed five-entry sort menu. It inflates the shared list layout over a right-edge
 * background and shows labels through a ChooseAdapter. SortMenuClickListener maps a tapped
 * position to values and labels by the same index and writes selectedText back. getShowText
 * returns that text, which starts at the first label.
 */
package com.ralrano.android.views;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralrano.android.R;
import com.ralrano.android.adapter.ChooseAdapter;

public class SortMenuView extends RelativeLayout implements VisibilityCallback {

	private ListView listView;
	private ChooseAdapter adapter;
	SortMenuSelectListener listener;
	Context context;
	/**
	 * labels and values are parallel and must stay the same length, since the click listener
	 * indexes both with one position.
	 */
	final String[] labels = {"默认排序", "最新发布", "人气最高", "价格最低", "销量最高"};
	/**
	 * The first two entries share the empty value, so they store the same sort value and differ
	 * only in the shown label.
	 */
	final String[] values = {"", "", "1", "2", "3"};
	String selectedText = "默认排序";

	public SortMenuView(Context context, Handler handler) {
		super(context);
		initView(context, handler);
	}

	public String getShowText() {
		return selectedText;
	}

	Handler handler;

	private void initView(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		this.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.choosearea_bg_right));
		listView = (ListView) findViewById(R.id.listView);

		adapter = new ChooseAdapter(context, labels,
				R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		listView.setAdapter(adapter);

		adapter.setItemClickListener(new SortMenuClickListener(this));

	}

	public void setOnSelectListener(SortMenuSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	public interface SortMenuSelectListener {
		void onSelect(String distance, String showText);
	}

}
