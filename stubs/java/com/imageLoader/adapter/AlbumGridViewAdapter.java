// Stand-in for the album picker library's AlbumGridViewAdapter: the grid of local images to pick
// from. Each cell shows the image, a check mark (id check) when the image is among the selected
// paths, and a toggle over the whole cell whose clicks go to the OnImageCheckListener.
package com.imageLoader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.imageLoader.util.ImageManager;
import com.telbetro.android.R;

import java.util.ArrayList;

public class AlbumGridViewAdapter extends BaseAdapter {
	/** Told when the user checks or unchecks an image. */
	public interface OnImageCheckListener {
		void onImageChecked(ToggleButton buttonView, int position, String imageUri, boolean isChecked);
	}

	private final Context context;
	private final ArrayList images;
	private final ArrayList selectedPaths;
	private OnImageCheckListener listener;

	public AlbumGridViewAdapter(Context context, ArrayList images, ArrayList selectedPaths) {
		this.context = context;
		this.images = images;
		this.selectedPaths = selectedPaths;
	}

	public void setSelectListener(OnImageCheckListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int side = parent instanceof GridView ? ((GridView) parent).getColumnWidth() : 0;
		if (side <= 0) {
			side = (int) (100 * context.getResources().getDisplayMetrics().density);
		}
		Cell cell = convertView != null ? (Cell) convertView.getTag() : new Cell();
		cell.root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
		String path = (String) images.get(position);
		boolean selected = selectedPaths != null && selectedPaths.contains(path);
		cell.position = position;
		cell.toggle.setChecked(selected);
		cell.check.setVisibility(selected ? View.VISIBLE : View.GONE);
		ImageManager.from(context).displayImage(cell.image, path, R.drawable.fox_tj, side, side);
		return cell.root;
	}

	private class Cell implements View.OnClickListener {
		final FrameLayout root = new FrameLayout(context);
		final ImageView image = new ImageView(context);
		final ToggleButton toggle = new ToggleButton(context);
		final ImageView check = new ImageView(context);
		int position;

		Cell() {
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			toggle.setBackgroundColor(Color.TRANSPARENT);
			toggle.setText("");
			toggle.setTextOn("");
			toggle.setTextOff("");
			toggle.setOnClickListener(this);
			root.addView(toggle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			check.setId(R.id.check);
			check.setImageResource(android.R.drawable.checkbox_on_background);
			root.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
			root.setTag(this);
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onImageChecked(toggle, position, (String) images.get(position), toggle.isChecked());
			}
		}
	}
}
