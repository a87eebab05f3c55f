package com.ralrano.android;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * A tapped keyword of the grid is searched at once.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final DealSearchActivity activity;

	SearchItemClickListener(DealSearchActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.searchText.setText((String) ((Map) parent.getItemAtPosition(position)).get("itemtext"));
		new SearchGoListener(activity).onClick(view);
	}
}
