/*
 * A Dialog with the MyDialogStyle theme whose content is the dialog_imageloading layout, set when
 * the dialog is first created.
 */
package com.zenvivel.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.telbetro.android.R;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		 super(context, R.style.MyDialogStyle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.dialog_imageloading);
	}
		
}
