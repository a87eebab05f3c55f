package com.ralrano.android.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A dialog with a title and two choices. A subclass names the choices with setItems and receives
 * the tap (0 or 1) in onItemClick; the dialog closes first.
 */
public abstract class TitleDialog extends Dialog {
	private String firstItem = "";
	private String secondItem = "";

	public TitleDialog(Context context) {
		super(context);
	}

	protected void setItems(String first, String second) {
		firstItem = first;
		secondItem = second;
	}

	protected abstract void onItemClick(int which);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(newButton(firstItem, 0));
		layout.addView(newButton(secondItem, 1));
		setContentView(layout);
	}

	private Button newButton(String text, final int which) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onItemClick(which);
			}
		});
		return button;
	}
}
