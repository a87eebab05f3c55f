/*
 * Shows a grid of JPEG images from external storage, with a horizontal strip of the currently
 * chosen images above it. The intent supplies the selection limit ("size") and the starting list
 * of chosen paths ("dataList"). That same list object is handed to the grid adapter. AlbumLoadTask
 * fills the grid in the background using queryJpegPaths. Each chosen image's thumbnail is kept in
 * selectedViews under its path, so removeSelected can take it out of the strip, the map and the
 * list together, then refresh the button's count.
 */
package com.zenvivel.android;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.imageLoader.adapter.AlbumGridViewAdapter;
import com.imageLoader.util.ImageManager;
import com.zenvivel.common.BaseActivity;
import com.telbetro.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumActivity extends BaseActivity {

	private GridView imageGrid;

	ArrayList loadedImages = new ArrayList();
	AlbumGridViewAdapter imageAdapter;

	ProgressBar progressBar;
	LinearLayout selectedImageLayout;

	/**
	 * Maps each selected path to its thumbnail in the strip, so a deselect can find the exact view
	 * to remove.
	 */
	HashMap selectedViews = new HashMap();

	ArrayList selectedPaths = new ArrayList();

	/**
	 * Defaults to 0 when the "size" extra is missing. It is shown only as the denominator of the
	 * button label.
	 */
	int selectionLimit = 0;

	HorizontalScrollView scrollView;
	Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);

		Intent intent = getIntent();
		this.selectionLimit = intent.getIntExtra("size", 0);
		this.selectedPaths = (ArrayList) intent.getExtras().getSerializable(
				"dataList");

		initViews();
		bindListeners();
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.GONE);

		imageGrid = (GridView) findViewById(R.id.myGrid);
		imageAdapter = new AlbumGridViewAdapter(this, loadedImages,
				selectedPaths);
		imageGrid.setAdapter(imageAdapter);

		loadImages();

		selectedImageLayout = (LinearLayout) findViewById(R.id.selected_image_layout);
		okButton = (Button) findViewById(R.id.ok_button);
		scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);

		showSelectedImages();
	}

	private void showSelectedImages() {
		if (selectedPaths != null) {
			// Each path gets a 100x100 thumbnail with the fox_tj placeholder. Tapping the
			// thumbnail is handled per path.
			for (String path : (ArrayList<String>) selectedPaths) {
				ImageView selectedImg = (ImageView) LayoutInflater.from(this)
						.inflate(R.layout.choose_imageview,
								selectedImageLayout, false);
				selectedImageLayout.addView(selectedImg);
				selectedViews.put(path, selectedImg);
				ImageManager.from(this).displayImage(selectedImg, path,
						R.drawable.fox_tj, 100, 100);

				selectedImg
						.setOnClickListener(new AlbumFolderClickListener(this,
								path));
			}

			// With 3 paths chosen and a limit of 9, the label reads 完成(3/9).
			okButton.setText("完成(" + selectedPaths.size() + "/"
					+ selectionLimit + ")");
		}
	}

	private void bindListeners() {
		imageAdapter.setSelectListener(new AlbumSelectListener(this));

		okButton.setOnClickListener(new OkClickListener(this));

	}

	/**
	 * Returns false, and changes nothing, when the path has no thumbnail in the strip.
	 */
	final boolean removeSelected(String path) {

		if (selectedViews.containsKey(path)) {
			selectedImageLayout.removeView((View) selectedViews.get(path));
			selectedViews.remove(path);

			removeFromList(selectedPaths, path);

			okButton.setText("完成(" + selectedPaths.size() + "/"
					+ selectionLimit + ")");

			return true;
		}

		return false;
	}

	/**
	 * Removes only the first entry equal to path. Any duplicates stay in the list.
	 */
	private void removeFromList(ArrayList list, String path) {
		for (int i = 0; i < list.size(); i++) {
			if (((String) list.get(i)).equals(path)) {
				list.remove(i);
				break;
			}
		}
	}

	private void loadImages() {
		AlbumLoadTask task = new AlbumLoadTask(this);
		task.execute();
	}

	final ArrayList queryJpegPaths() {

		// The data of an ACTION_PICK intent built this way is simply EXTERNAL_CONTENT_URI.
		Uri uri = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI).getData();

		ArrayList list = new ArrayList();

		// The query returns only the file-path column of JPEG entries, sorted by that path.
		// managedQuery ties the cursor's lifecycle to the activity.
		Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA },
						"mime_type = 'image/jpeg' ",
						null, MediaStore.Images.Media.DATA);

		while (cursor.moveToNext()) {
			String path = cursor.getString(0);

			list.add(new File(path).getAbsolutePath());
		}

		return list;
	}

	public void onBackPressed() {
		this.finish();
	}

	@Override
	public void finish() {
		super.finish();
	}

	protected void onDestroy() {
		super.onDestroy();
	}
}
