package com.telbetro.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbetro.android.R;
import com.telbetro.cinema.MemberInfo;

import java.util.ArrayList;

/**
 * Adapter that fills a list row with each MemberInfo entry's avatar field as a bracketed type
 * label, its nickname as the title, and its mobile field followed by "km" as the distance. A
 * WifiItemClickListener is attached to each row.
 */
public class WifiListAdapter extends BaseAdapter {
	Context context;

	private DisplayImageOptions displayOptions;
	private SharedPreferences prefs;
	private ImageLoader imageLoader;

	/**
	 * Elements are cast to MemberInfo when bound. A null list makes getCount return 0.
	 */
	ArrayList wifiList;

	public WifiListAdapter(Context _c,ImageLoader imageLoader,DisplayImageOptions displayImageOptions,ArrayList _wifiList, SharedPreferences prefs) {
		context = _c;
		this.imageLoader = imageLoader;
		
		this.displayOptions = displayImageOptions;
		
		this.wifiList = _wifiList;
		this.prefs = prefs;
	}

	@Override
	public int getCount() {
		if (wifiList == null) {
			return 0;
		}
		return wifiList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself rather than the list element, as getItemId does.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		WifiViewHolder viewHolder = null;

		// A new row inflates the layout and caches its three TextViews in a holder stored in the
		// tag. A recycled row reads the holder back from its tag.
		if (convertView == null) {
			LayoutInflater inflater;
			inflater = LayoutInflater.from(context);

			convertView = inflater.inflate(R.layout.wifilist_item, null);
			viewHolder = new WifiViewHolder();

			TextView textView = (TextView) convertView
					.findViewById(R.id.wifitype);
			viewHolder.typeView = textView;
			TextView titleView = (TextView) convertView
					.findViewById(R.id.wifiTitle);
			viewHolder.titleView = titleView;
			TextView distanceView = (TextView) convertView
					.findViewById(R.id.distanceid);
			viewHolder.distanceView = distanceView;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WifiViewHolder) convertView.getTag();
		}

		// Rows are bound only when the position is within the current list size. Otherwise the
		// recycled text is left unchanged.
		if (wifiList.size() > arg0) {
			String wifitype;
			String type = ((MemberInfo) wifiList.get(arg0)).getAvatar();
			// A null or empty avatar value falls back to the fixed default label. For example, ""
			// is shown as that label inside the brackets.
			if (type != null && !type.equals("")) {
				wifitype = type;
			} else {
				wifitype = "\u5176\u4ed6";
			}
			viewHolder.typeView.setText("[" + wifitype + "]");
			viewHolder.titleView.setText(((MemberInfo) wifiList.get(arg0))
					.getNickname());
			viewHolder.distanceView.setText(((MemberInfo) wifiList.get(arg0))
					.getMobile() + "km");
		}

		// A fresh listener is attached on every bind so that it carries this row's current
		// position.
		convertView.setOnClickListener(new WifiItemClickListener(this,arg0));

		return convertView;
	}

	// listview辅助类
	public static class WifiViewHolder {
		public TextView typeView = null;// 类型
		public TextView titleView = null; // 标题
		public TextView distanceView = null; // 距离
	}

}
