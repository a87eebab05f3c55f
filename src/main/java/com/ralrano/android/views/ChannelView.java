package com.ralrano.android.views;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralrano.android.R;
import com.ralrano.android.adapter.ChooseAdapter;

import java.util.ArrayList;

/**
 * Drop-down panel listing channels by name; ChannelClickListener records the choice.
 */
public class ChannelView extends RelativeLayout {
	Context context;
	Handler handler;
	ArrayList ids;
	ArrayList names;
	String selectedName = "";
	ChannelSelectListener listener;

	public ChannelView(Context context, ArrayList ids, ArrayList names, Handler handler) {
		super(context);
		this.context = context;
		this.ids = ids;
		this.names = names;
		this.handler = handler;
		LayoutInflater.from(context).inflate(R.layout.view_distance, this, true);
		ChooseAdapter adapter = new ChooseAdapter(context, names, R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
		adapter.setItemClickListener(new ChannelClickListener(this));
	}

	public void setOnSelectListener(ChannelSelectListener listener) {
		this.listener = listener;
	}

	public interface ChannelSelectListener {
		void getValue(String key, String label);
	}
}
