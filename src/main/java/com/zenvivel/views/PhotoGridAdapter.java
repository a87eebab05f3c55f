package com.zenvivel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Thumbnails of the photos picked for a post; the screen changes the path list and then calls
 * notifyDataSetChanged.
 */
public class PhotoGridAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<String> imagePaths;
	private final int thumbSize;

	public PhotoGridAdapter(Context context, ArrayList<String> imagePaths) {
		this.context = context;
		this.imagePaths = imagePaths;
		thumbSize = (int) (80 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			image.setLayoutParams(new AbsListView.LayoutParams(thumbSize, thumbSize));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		image.setImageBitmap(decodeThumbnail(imagePaths.get(position)));
		return image;
	}

	/** Decodes the file at a power-of-two reduction that still covers the thumbnail. */
	private Bitmap decodeThumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= thumbSize && options.outHeight / (sample * 2) >= thumbSize)
			sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
