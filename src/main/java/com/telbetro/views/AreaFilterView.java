/*
 * Builds a single-choice list that joins the distance options and the district options into one
 * ListView. It keeps parallel label and key arrays in which the first firstGroupSize rows are
 * distances and the rest are districts. Row taps go through AreaItemClickListener, which reads
 * these package-private arrays along with the context, handler and listener. That listener updates
 * the shared ForumConfig filters, posts a message to the handler and reports the chosen key and
 * label to the OnSelectListener. getShowText returns the label of the last reported choice.
 */
package com.telbetro.views;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenvivel.views.FilterView;
import com.telbetro.android.R;

public class AreaFilterView extends RelativeLayout implements FilterView {
	private ListView listView;

	/**
	 * Parallel with distanceValues: entry i of one pairs with entry i of the other, so both arrays
	 * must keep the same length and order.
	 */
	private final String[] distanceLabels = { "全城", "1千米", "2千米",
			"5千米" };
	private final String[] distanceValues = { "900000000000", "1000",
			"2000", "5000" };

	private final String[] areaLabels = { "襄城区", "樊城区", "襄州区" };
	private final String[] areaValues = { "xiangcheng", "fancheng",
			"xiangzhou" };
	/**
	 * Sized for both groups (4 + 3 = 7); valueKeys holds the key for the same index.
	 */
	final String[] displayLabels = new String[distanceLabels.length
			+ areaLabels.length];
	final String[] valueKeys = new String[distanceLabels.length
			+ areaLabels.length];
	private String selectedKey;
	private ChooseAdapter adapter;
	String showText = "item1";
	OnSelectListener listener;
	Context context;
	/**
	 * Boundary between the two groups: indices below it are distances and indices from it up are
	 * districts; AreaItemClickListener branches on it.
	 */
	int firstGroupSize;
	Handler handler;

	public String getShowText() {
		return showText;
	}

	public AreaFilterView(Context context, Handler handler) {
		super(context);
		init(context, handler);
	}

	private void init(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates into this view with attach set to true, so listView below is found among this
		// view's own children.
		mInflater.inflate(R.layout.store_view_distance, this, true);
		listView = (ListView) findViewById(R.id.listView);
		listView.setFadingEdgeLength(0);
		firstGroupSize = distanceLabels.length;
		// Copies distances into rows 0 to 3, then districts into rows 4 to 6; for example, row 5
		// shows areaLabels[1] with key "fancheng".
		for (int i = 0; i < firstGroupSize; i++) {
			displayLabels[i] = distanceLabels[i];
			valueKeys[i] = distanceValues[i];
		}

		for (int i = 0; i < areaLabels.length; i++) {
			displayLabels[firstGroupSize + i] = areaLabels[i];
			valueKeys[firstGroupSize + i] = areaValues[i];
		}

		adapter = new ChooseAdapter(context, displayLabels,
				R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		// When selectedKey matches a key, that row is marked through selectWithoutNotify and
		// showText takes its label; with no match, nothing is preselected.
		if (selectedKey != null) {
			for (int i = 0; i < valueKeys.length; i++) {
				if (valueKeys[i].equals(selectedKey)) {
					adapter.selectWithoutNotify(i);
					showText = displayLabels[i];
					break;
				}
			}
		}
		listView.setAdapter(adapter);
		
		// The click listener receives this view so it can read the arrays and write showText.
		adapter.setOnItemClickListener(new AreaItemClickListener(this));
		

	}

	

	public interface OnSelectListener {
		void onSelect(String key, String value);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

}
