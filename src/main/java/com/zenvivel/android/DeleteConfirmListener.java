/*
 * Runs when the user confirms removing a forum from favorites. It flags the adapter as removing,
 * shows a progress dialog on the parent activity, finds the favorite id stored for this forum id
 * in the myfavInfo preferences, and starts FavoriteTask with forum_delete, the forum id and that
 * favorite id.
 */
package com.zenvivel.android;

import android.content.Context;
import android.content.DialogInterface;

import com.zenvivel.common.DialogUtil;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final FavoriteClickListener listener;

	private final String fid;

	DeleteConfirmListener(FavoriteClickListener listener, String fid) {
		this.listener = listener;
		this.fid = fid;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The add path in FavoriteClickListener sets this flag to false.
		listener.holder.removing = true;
		listener.holder.activity.progressDialog = DialogUtil
				.showProgressDialog(listener.holder.activity
						.getParent(), null, "正在处理....",
						false, true);
		listener.holder.activity.favPrefs = listener.holder.activity
				.getSharedPreferences("myfavInfo", Context.MODE_PRIVATE);
		int favCount = listener.holder.activity.favPrefs
				.getInt("count", 0);
		// Entries are parallel keys fid_i and favid_i for i below count, and the scan stops at the
		// first match; with no match holder.favid keeps the value it already had.
		for (int i = 0; i < favCount; i++) {
			if (listener.holder.activity.favPrefs.getString(
					"fid_" + i, "").equals(fid)) {
				listener.holder.favid = listener.holder.activity.favPrefs
						.getString("favid_" + i, "");
				break;
			}
		}
		listener.holder.activity.new FavoriteTask().execute(new String[] {
				"forum_delete", fid, listener.holder.favid });
	}
}
