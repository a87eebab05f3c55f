/*
 * On click, removes the bound folder name from the album activity's selection with removeSelected,
 * then redraws the image grid.
 */
package com.zenvivel.android;

import android.view.View;

class AlbumFolderClickListener implements View.OnClickListener{
	final AlbumActivity activity;
	private final String folderName;

	AlbumFolderClickListener(AlbumActivity albumactivity, String s) {
		activity = albumactivity;
		folderName = s;
	}
	
	@Override
	public void onClick(View view) {
		activity.removeSelected(folderName);
		activity.imageAdapter.notifyDataSetChanged();
	}
}
