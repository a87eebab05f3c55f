/*
 * Reacts to a grid image being toggled and keeps the activity's selection state in step: the
 * selectedViews map from URI to thumbnail, the selectedPaths list, the thumbnail strip and the
 * done button's count. Checking a new image adds a thumbnail that scrolls into view and, when
 * tapped, undoes the selection. Unchecking hides the check mark and removes the image through
 * activity.removeSelected.
 */
package com.zenvivel.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.imageLoader.adapter.AlbumGridViewAdapter;
import com.imageLoader.util.ImageManager;
import com.telbetro.android.R;

class AlbumSelectListener implements AlbumGridViewAdapter.OnImageCheckListener {

	final AlbumActivity activity;

	AlbumSelectListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageChecked(final ToggleButton buttonView, int position,
			String imageUri, boolean isChecked) {
		ViewGroup parent = (ViewGroup) buttonView.getParent();
		final ImageView positiveMark = (ImageView) parent
				.findViewById(R.id.check);
		// A GONE check mark means this image is not selected yet, so the cap is tested only for
		// new picks and a selected image can still be unchecked at the limit.
		if (positiveMark.getVisibility() == View.GONE) {
			// At the limit the toggle is reset, and the limit toast shows only when removeSelected
			// returns false; for example, with a limit of 9 and 9 paths stored, a tenth pick is
			// unchecked and the toast appears.
			if (activity.selectedPaths != null
					&& activity.selectedPaths.size() >= activity.selectionLimit) {
				buttonView.setChecked(false);
				boolean deleted = activity.removeSelected(imageUri);
				if (!deleted) {
					Toast.makeText(
							activity,
							"只能选择" + activity.selectionLimit
									+ "张图片", 200).show();
				}
				return;
			}
		}
		if (isChecked) {
			positiveMark.setVisibility(View.VISIBLE);
			// A repeat check of a URI that is already mapped adds no second thumbnail and does not
			// count the path twice.
			if (!activity.selectedViews.containsKey(imageUri)) {
				final ImageView thumb = (ImageView) LayoutInflater
						.from(activity).inflate(
								R.layout.choose_imageview,
								activity.selectedImageLayout,
								false);
				activity.selectedImageLayout.addView(thumb);
				// The 100 ms delay lets the new thumbnail be laid out before the runnable reads
				// the strip's measured width.
				thumb.postDelayed(
						new ScrollToEndRunnable(this),
						100);
				activity.selectedViews.put(imageUri,
						thumb);
				activity.selectedPaths.add(imageUri);
				ImageManager.from(activity).displayImage(thumb, imageUri,
						R.drawable.fox_tj, 100, 100);
				thumb.setOnClickListener(new DeselectClickListener(
						this, buttonView, imageUri,
						positiveMark));
				// Shows picks over limit, such as 3/9 after the third image.
				activity.okButton.setText("完成("
						+ activity.selectedPaths
								.size()
						+ "/"
						+ activity.selectionLimit
						+ ")");
			}
		} else {
			positiveMark.setVisibility(View.GONE);
			activity.removeSelected(imageUri);
		}
	}
}
