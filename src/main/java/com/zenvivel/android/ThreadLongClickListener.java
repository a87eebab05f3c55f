/*
 * A long press opens a confirm dialog on the parent activity; OK runs DeleteThreadConfirmListener
 * for this position, and Cancel just closes the dialog.
 */
package com.zenvivel.android;

import android.app.AlertDialog;
import android.view.View;

/**
 * 长按主题弹出删除收藏对话框，点击确定后取消该主题的收藏
 *
 */
class ThreadLongClickListener implements View.OnLongClickListener {
	final TabTopDynamicActivity.ThreadAdapter parent;
	private final int position;

	ThreadLongClickListener(TabTopDynamicActivity.ThreadAdapter threadadapter, int i) {
		parent = threadadapter;
		position = i;
	}

	@Override
	public boolean onLongClick(View view) {
		(new AlertDialog.Builder(parent.activity.getParent())).setTitle("示例社区")
		.setMessage("您确认要取消收藏吗?").setPositiveButton("确定", new DeleteThreadConfirmListener(this, position))
		.setNegativeButton("取消", null).show();
		// Set when the dialog opens, before any choice is made; returning true consumes the press.
		parent.activity.handler = new RemoveItemHandler(this, position);
		return true;
	}
}
