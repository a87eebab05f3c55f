/*
 * Closes the dialog by cancelling it when one of its buttons is pressed; the held activity
 * reference is not used by the click.
 */
package com.ralrano.android;

import android.content.DialogInterface;

/**
 * 取消 对话框消失
 */
class CancelDialogListener2 implements DialogInterface.OnClickListener {
	final CompanyYanzActivity activity;

	CancelDialogListener2(CompanyYanzActivity companyYanzActivity) {
		this.activity = companyYanzActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
