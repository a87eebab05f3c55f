/*
 * Loads the list of JPEG paths off the UI thread and swaps it into the owning AlbumActivity's
 * grid. onPreExecute shows the progress bar, doInBackground runs activity.queryJpegPaths on a
 * worker thread through loadAlbums, and onPostExecute passes the result to showAlbums on the UI
 * thread.
 */
package com.zenvivel.android;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

class AlbumLoadTask extends AsyncTask<Void, Void, ArrayList<String>> {

	final AlbumActivity activity;

	AlbumLoadTask(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressBar.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}

	@Override
	protected ArrayList<String> doInBackground(Void... params) {
		return loadAlbums(params);
	}

	@Override
	protected void onPostExecute(ArrayList<String> result) {
		showAlbums(result);
	}

	protected ArrayList<String> loadAlbums(Void... params) {
		return activity.queryJpegPaths();
	}

	protected void showAlbums(ArrayList<String> result) {
		// Skips every view update once the activity is finishing, so a closing screen's views are
		// not touched.
		if (activity != null && !activity.isFinishing()) {
			activity.progressBar.setVisibility(View.GONE);
			// Clearing and refilling keeps the same list object, so an adapter holding that list
			// sees the new paths when notified.
			activity.loadedImages.clear();
			activity.loadedImages.addAll(result);
			activity.imageAdapter.notifyDataSetChanged();
		}
	}
}
