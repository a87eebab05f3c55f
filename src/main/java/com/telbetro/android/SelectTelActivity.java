/*
 * Shows the phone numbers passed in the "tellistData" string-list extra on a dimmed, dialog-style
 * screen, with one button per number and a cancel entry appended at the end. TelNumberAdapter
 * builds one button per row and attaches a listener that knows its position. Taps on the
 * surrounding layout go to DialogCloseListener.
 */
package com.telbetro.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;

import java.util.ArrayList;

public class SelectTelActivity extends BaseActivity implements
		View.OnClickListener {

	private LayoutInflater inflater;
	ArrayList telNumbers = new ArrayList();
	ListView telList;
	LinearLayout dialogLayout;
	Intent launchIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_tel_layout);
		initViews();
	}

	private void initViews() {
		launchIntent = getIntent();
		// The list from the intent replaces the initial empty list, and the cancel label becomes
		// its last element, so two numbers yield three rows.
		telNumbers = launchIntent.getStringArrayListExtra("tellistData");
		telNumbers.add("取消");
		inflater = getLayoutInflater();
		dialogLayout = (LinearLayout)findViewById(R.id.dialog_layout);
		// Background alpha 200 on the 0–255 scale leaves the panel partly see-through.
		dialogLayout.getBackground().setAlpha(200);
		dialogLayout.setOnClickListener(new DialogCloseListener(this));
		telList = (ListView)findViewById(R.id.tel_list);
		telList.getBackground().setAlpha(200);
		telList.setAdapter(new TelNumberAdapter());
	}

	@Override
	public void onClick(View view) {
		DialogUtil.logMessage("onClick","onClick");
		finish();
	}

	class TelNumberAdapter extends BaseAdapter {
		final SelectTelActivity activity = SelectTelActivity.this;

		private TelNumberAdapter() {
		}

		@Override
		public int getCount() {
			return (telNumbers == null) ? 0 : telNumbers.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the number text; code that needs the text has to
			// index telNumbers.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates only when there is no recycled row; a recycled row gets its text and
			// listeners replaced below.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.select_tellist_item, null);
			}
			Button btn_number = (Button)convertView.findViewById(R.id.tel_item);
			if (convertView != null && telNumbers.size() > position) {
				btn_number.setText((CharSequence)telNumbers.get(position));
				btn_number.setOnClickListener(
						new DialItemClickListener(this, position)
				);
			}
			convertView.setOnClickListener(
					new ConvertViewClickListener(this)
			);
			return convertView;
		}
	}

}
