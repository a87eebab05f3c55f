package com.zenvivel.image.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a picked picture to an avatar: the picture (extra "path") can be turned by quarter turns;
 * "crop" keeps its centre square at no more than 200 px and returns RESULT_OK with the written
 * file in extra "path". "cancel", or a file that cannot be read, returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

	private static final int MAX_SIZE = 200;

	private RotatableBitmap image;
	private ImageView preview;
	private Button cropButton;
	private Button rotateButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("path");
		Bitmap bitmap = path != null ? BitmapScaler.scale(path, 800, 800) : null;
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		image = new RotatableBitmap(bitmap);

		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		preview = new ImageView(this);
		page.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		LinearLayout bar = new LinearLayout(this);
		cropButton = addButton(bar, "裁剪");
		rotateButton = addButton(bar, "旋转");
		addButton(bar, "取消");
		page.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(page);
		showPreview();
	}

	private Button addButton(LinearLayout bar, String text) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(this);
		bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		return button;
	}

	private Bitmap rotated() {
		Bitmap source = image.getBitmap();
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
				image.getRotationMatrix(), true);
	}

	private void showPreview() {
		preview.setImageBitmap(image.getRotation() == 0 ? image.getBitmap() : rotated());
	}

	@Override
	public void onClick(View v) {
		if (v == rotateButton) {
			image.setRotation((image.getRotation() + 90) % 360);
			showPreview();
		} else if (v == cropButton) {
			Bitmap turned = rotated();
			int side = Math.min(turned.getWidth(), turned.getHeight());
			Bitmap square = Bitmap.createBitmap(turned, (turned.getWidth() - side) / 2,
					(turned.getHeight() - side) / 2, side, side);
			if (side > MAX_SIZE)
				square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
			File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
			try {
				FileOutputStream out = new FileOutputStream(file);
				square.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
			} catch (IOException e) {
				setResult(RESULT_CANCELED);
			}
			finish();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}
}
