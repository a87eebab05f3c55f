/*
 * Positive-button listener of the cancel-favourite dialog that starts a new CancelFavoriteTask on
 * the owning activity for the captured forum.
 */
package com.zenvivel.android;

import android.content.DialogInterface;

import com.zenvivel.model.ThreadItem;

class FavoriteCancelDialogListener implements DialogInterface.OnClickListener {

	final FavoriteCancelClickListener listener;
	private final ThreadItem forum;

	FavoriteCancelDialogListener(FavoriteCancelClickListener listener,
			ThreadItem forum) {
		this.listener = listener;
		this.forum = forum;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The first argument is the literal "forum_floor", followed by the forum's fid and then
		// its favourite id.
		listener.adapter.activity.new CancelFavoriteTask()
				.execute(
						new String[] {
								"forum_floor", forum.getFid(),
								forum.getFavId() });
	}

}
