/*
 * Click listener inside the top-right dialog that only shows a short toast telling the user to tap
 * outside the window to close it.
 */
package com.zenvivel.android;

import android.view.View;
import android.widget.Toast;

class TopRightDialogClickListener implements View.OnClickListener {

	final MainTopRightDialog dialog;

	TopRightDialogClickListener(MainTopRightDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(dialog.getApplicationContext(), "提示：点击窗口外部关闭窗口！",
				Toast.LENGTH_SHORT).show();

	}

}
