/*
 * A long press on any row turns on the adapter's edit mode and redraws the list so the delete
 * controls appear.
 */
package com.zenvivel.android;

import android.view.View;
import android.widget.AdapterView;

class MyForumItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MyForumHandler handler;

	MyForumItemLongClickListener(MyForumHandler owner) {
		this.handler = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		handler.activity.adapter.setEditMode(true);
		handler.activity.adapter.notifyDataSetChanged();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}

}
