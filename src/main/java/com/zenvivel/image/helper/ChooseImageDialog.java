package com.zenvivel.image.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Asks where a picture comes from: the gallery or the camera, and (where the subclass can delete
 * one) removing the current picture. The subclasses start the picking; each button closes the
 * dialog through them.
 */
public abstract class ChooseImageDialog extends Dialog implements View.OnClickListener {

	private Button galleryButton;
	private Button cameraButton;
	private Button deleteButton;

	public ChooseImageDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout buttons = new LinearLayout(getContext());
		buttons.setOrientation(LinearLayout.VERTICAL);
		galleryButton = addButton(buttons, "从相册选择");
		cameraButton = addButton(buttons, "拍照");
		if (canDelete())
			deleteButton = addButton(buttons, "删除");
		addButton(buttons, "取消");
		setContentView(buttons);
	}

	private Button addButton(LinearLayout buttons, String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(this);
		buttons.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return button;
	}

	private boolean canDelete() {
		try {
			return getClass().getMethod("deletePhoto").getDeclaringClass() != ChooseImageDialog.class;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == galleryButton)
			pickFromGallery();
		else if (v == cameraButton)
			takePhoto();
		else if (v == deleteButton)
			deletePhoto();
		else
			dismiss();
	}

	public abstract void pickFromGallery();

	public abstract void takePhoto();

	public void deletePhoto() {
	}
}
