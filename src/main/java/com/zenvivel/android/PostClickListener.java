/*
 * Opens ForumPostActivity for the favorite thread at this row, passing its fid and tid, then
 * paints the title in the read color.
 */
package com.zenvivel.android;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telbetro.android.R;

class PostClickListener implements View.OnClickListener {
	
	final TabTopFavActivity.FavAdapter holder;

	private final int position;
	private final TextView titleView;

	PostClickListener(TabTopFavActivity.FavAdapter holder, int position,
			TextView titleView) {
		this.holder = holder;
		this.position = position;
		this.titleView = titleView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(holder.activity,
				ForumPostActivity.class);
		// position is looked up in favThreads as it stands at click time, so it must still be a
		// valid index there.
		intent.putExtra("fid",
				holder.activity.favThreads.get(position).getFid());
		intent.putExtra("tid",
				holder.activity.favThreads.get(position).getTid());
		holder.activity.startActivity(intent);
		titleView
				.setTextColor(holder.activity.getResources()
						.getColor(R.color.readedcolor));
	}
}
