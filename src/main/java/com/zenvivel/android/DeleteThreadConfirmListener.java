/*
 * Positive-button handler of the unfavorite dialog; it runs DeleteThreadTask with delete_thread
 * and the tid and favId of the thread at the stored position.
 */
package com.zenvivel.android;

import android.content.DialogInterface;

import com.zenvivel.model.ThreadItem;

class DeleteThreadConfirmListener implements android.content.DialogInterface.OnClickListener {
	final ThreadLongClickListener parent;
	private final int position;

	DeleteThreadConfirmListener(ThreadLongClickListener threadlongclicklistener, int i) {
		parent = threadlongclicklistener;
		position = i;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// The position is read when the button is clicked, so it must still index
		// activity.threads.
		parent.parent.activity.new DeleteThreadTask().execute(new String[] {
			"delete_thread", ((ThreadItem)parent.parent.activity.threads.get(position)).getTid(), ((ThreadItem)parent.parent.activity.threads.get(position))
					.getFavId()
		});
	}
}
