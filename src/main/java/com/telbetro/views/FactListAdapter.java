/*
 * Binds a list of ThreadItem objects to rows that show reply count, author, time, title and
 * avatar, and greys out the titles of threads recorded as read in SharedPreferences. Rows are
 * recycled through a ViewHolder kept in the view's tag. The title view is looked up on each bind,
 * and its original colours are captured once so recycled rows can be reset. Each bind installs a
 * fresh ForumItemClickListener that carries the position and the title view.
 */
package com.telbetro.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvivel.model.ThreadItem;
import com.zenvivel.common.AppUtils;
import com.telbetro.android.R;

import java.util.ArrayList;

public class FactListAdapter extends BaseAdapter {
	/**
	 * Raw list: every element is cast to ThreadItem, so an element of any other type throws
	 * ClassCastException during binding.
	 */
	ArrayList items;
	Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	private SharedPreferences prefs;
	/**
	 * Text colours of the title as defined in the row layout, read from the first row inflated and
	 * reused for all rows.
	 */
	private ColorStateList defaultTitleColors;

	public FactListAdapter(Context context, ImageLoader imageLoader,
			DisplayImageOptions displayOptions, ArrayList items,
			SharedPreferences prefs) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
		this.items = items;
		this.prefs = prefs;
	}

	@Override
	public int getCount() {

		// A null list gives an empty list view rather than an exception.
		return this.items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		
		return position;
	}

	public static class ViewHolder {
		public ImageView avatar = null;
		public TextView author = null;
		public TextView time = null;
		public TextView reply = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only newly inflated rows do the findViewById lookups; recycled rows reuse the holder
		// stored with setTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.factlist_item, null);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.avater);
			holder.author = (TextView) convertView
					.findViewById(R.id.index_author);
			holder.time = (TextView) convertView.findViewById(R.id.index_time);
			holder.reply = (TextView) convertView.findViewById(R.id.index_reply);
			if (defaultTitleColors == null) {
				defaultTitleColors = ((TextView) convertView.findViewById(R.id.hottitle)).getTextColors();
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TextView title = (TextView) convertView.findViewById(R.id.hottitle);	
		// Positions past the current list size keep whatever the recycled row last showed.
		if (items.size() > position) {

			holder.reply.setText(((ThreadItem) items.get(position)).getReplyCount());
			holder.author.setText(((ThreadItem) items.get(position)).getAuthor());
			holder.time.setText(((ThreadItem) items.get(position)).getTime());
			
			
			title.setText(((ThreadItem) items.get(position)).getTitle());
			
			// Failures while building the avatar URL or starting the image load are printed and
			// ignored, so the rest of the row still binds.
			try {
				this.imageLoader.displayImage(AppUtils.getAvatarUrl((((ThreadItem) items.get(position)).getUserId()),3), holder.avatar,displayOptions);
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			// The colour is reset first because a recycled row may still carry the read colour
			// from its previous thread.
			if (defaultTitleColors != null) {
				title.setTextColor(defaultTitleColors);
			}
			// Read threads are stored as "count" plus keys "tid_0" to "tid_(count-1)". Each row
			// scans them in order and stops at the first tid that matches; for example, a count of
			// 3 checks at most three keys.
			int size = prefs.getInt("count", 0);
			for (int i = 0; i < size; i++) {
				String value = prefs.getString("tid_" + i, "");
				if (value.equals(((ThreadItem) items.get(position)).getTid())) {
					title.setTextColor(context.getResources().getColor(R.color.readedcolor));
					break;
				}
			}

		}
		
		// A new listener is made on each bind so it holds the position and title of the row's
		// current item, since recycled views change items.
		convertView.setOnClickListener(new ForumItemClickListener(this,position,title));
		return convertView;
	}
	


}
