/*
 * Loads a bitmap into an ImageView by trying three sources in turn: a URL-keyed map of soft
 * references in memory, then a file named by StorageManager's encoded URL, then a network download
 * run by an AsyncTask. Each step after the memory check runs only while the view's tag equals the
 * URL. The download task saves the full bitmap to disk, caches a 100x100 scaled copy in memory and
 * passes the full bitmap to the callback. The tasks map, keyed by URL, stops a second download
 * from starting for the same view tag.
 */
package com.ralrano.imagecache2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ImageDownloader {
	private HashMap tasks;
	private Map bitmapCache;

	public ImageDownloader() {
		tasks = new HashMap();
		bitmapCache = new HashMap();
	}

	/**
	 * The callback fires only after a download, never on a memory or disk hit.
	 */
	public void loadImage(String mUrl, ImageView mImageView, String subDir,
			Activity activty, DownloadCallback downloadCallback) {
		Bitmap bitmapCached = null;
		// The garbage collector can clear a soft reference, so get() may return null for a present
		// key; that case falls through to the disk lookup.
		SoftReference softReference = (SoftReference) bitmapCache.get(mUrl);
		if (softReference != null)
			bitmapCached = (Bitmap) softReference.get();

		String hashName = "";
		if (mUrl != null)
			hashName = StorageManager.getInstance().getEncodedName(mUrl);
		if (softReference != null && mImageView != null
				&& bitmapCached != null && mUrl.equals(mImageView.getTag())) {
			mImageView.setImageBitmap(bitmapCached);
		} else {
			// A view whose tag now names another URL is skipped, so a late load cannot overwrite a
			// rebound view.
			if (mImageView == null || !mUrl.equals(mImageView.getTag()))
				return;
			Bitmap bitmap = loadBitmapFromDisk(activty, hashName, subDir);
			if (bitmap != null) {
				mImageView.setImageBitmap(bitmap);
				// Disk hits cache the full-size bitmap, while downloads cache only the 100x100
				// copy, so a later memory hit may show either size.
				bitmapCache.put(mUrl, new SoftReference(bitmap));
			} else {
				// The view's tag equals mUrl here, so this blocks a second download of the same
				// URL while one is registered.
				if ((mUrl != null) && isTaskPending(mImageView)) {
					DownloadTask asyncTask = new DownloadTask(mUrl, mImageView,
							subDir, activty, downloadCallback);
					if (mImageView != null) {
						Log.i("ImageDownloader", "执行MyAsyncTask --> "
								+ StorageManager.downloadCount);
						StorageManager.downloadCount++;
						// The empty array is ignored; the task reads its URL and paths from its
						// fields.
						asyncTask.execute(new String[0]);
						tasks.put(mUrl, asyncTask);
					}
				}
			}
		}
	}

	// true when no download is registered yet for the view's tag
	private boolean isTaskPending(ImageView mImageView) {
		// A null view also counts as having no task.
		if (mImageView == null
				|| !hasTask((String) mImageView.getTag())) {
			return true;
		}
		return false;
	}

	private boolean hasTask(String mUrl) {
		if (tasks != null && tasks.get(mUrl) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Called only from deliverResult, and only when a callback was given.
	 */
	private void removeTask(String mUrl) {
		if ((mUrl != null) && (tasks != null)) {
			if (tasks.get(mUrl) != null) {
				tasks.remove(mUrl);
			}
		}
	}

	/**
	 * Returns null when the file is absent, cannot be decoded, or any exception is thrown.
	 */
	private Bitmap loadBitmapFromDisk(Activity activty, String hashName,
			String subDir) {
		Bitmap bitmap = null;
		try {
			if (hashName != null) {
				String path;
				// Uses external storage when it is mounted and the activity's files directory
				// otherwise; saveBitmap and deleteBitmap apply the same rule, so all three resolve
				// the same file. A subDir of "images" gets a slash prepended, giving base +
				// "/images".
				if(StorageManager.getInstance().isExternalStorageMounted())
					path = StorageManager.getInstance().getExternalStoragePath()
						+ ((subDir != null && subDir.startsWith("/")) ? subDir
								: ("/" + subDir));
				else
					path = StorageManager.getInstance().getInternalFilesPath(activty)
							+ ((subDir != null && subDir.startsWith("/")) ? subDir
									: ("/" + subDir));
				File file = new File(path, hashName);
				if (file.exists()) {
					FileInputStream fis = new FileInputStream(file);
					try {
						bitmap = BitmapFactory.decodeStream(fis);
					} finally {
						fis.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Returns true only if the write and close finish without an exception; downloadBitmap deletes
	 * the file when this returns false.
	 */
	private boolean saveBitmap(String subDir, Activity activty, String hashName,
			Bitmap bitmap) {
		boolean flag = false;
		try {
			String path = null;
			FileOutputStream fos = null;
			if(StorageManager.getInstance().isExternalStorageMounted()) {
				path = StorageManager.getInstance().getExternalStoragePath()
						+ ((subDir != null && subDir.startsWith("/")) ? subDir
								: ("/" + subDir));
			} else {
				path = StorageManager.getInstance().getInternalFilesPath(activty)
					+ ((subDir != null && subDir.startsWith("/")) ? subDir
							: ("/" + subDir));
			}
			File file = new File(path, hashName);
			// Creates the missing directories first, because createNewFile throws when the parent
			// directory does not exist.
			if (!file.exists()) {
				File directory = new File(path + "/");
				directory.mkdirs();
			}
			file.createNewFile();

			if(StorageManager.getInstance().isExternalStorageMounted()) {
				fos = new FileOutputStream(file);
			} else {
				fos = new FileOutputStream(file);
			}

			// The format is chosen by the name alone: PNG when hashName contains ".png" or ".PNG",
			// otherwise JPEG.
			if (hashName != null && (hashName.contains(".png") || hashName.contains(".PNG"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			}
			fos.flush();
			if(fos!=null) {
				fos.close();
			}
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	private void deleteBitmap(String subDir, Activity activty, String hashName) {
		try {
			String path;
			if(StorageManager.getInstance().isExternalStorageMounted()) {
				path = StorageManager.getInstance().getExternalStoragePath()
						+ ((subDir != null && subDir.startsWith("/")) ? subDir
								: ("/" + subDir));
			} else {
				path = StorageManager.getInstance().getInternalFilesPath(activty)
						+ ((subDir != null && subDir.startsWith("/")) ? subDir
								: ("/" + subDir));
			}
			File file = new File(path, hashName);
			if (file != null) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Raw AsyncTask that holds its inputs in fields instead of execute parameters.
	 */
	private class DownloadTask extends AsyncTask {
		private ImageView imageView;
		private String url;
		private Activity activity;
		private String subDir;
		private DownloadCallback downloadCallback;

		@Override
		protected Object doInBackground(Object... params) {
			return downloadBitmap((String[])params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			deliverResult((Bitmap)result);
		}

		public DownloadTask(String mUrl, ImageView mImageView, String subDir,
				Activity activty, DownloadCallback downloadCallback) {
			imageView = mImageView;
			url = mUrl;
			this.subDir = subDir;
			activity = activty;
			this.downloadCallback = downloadCallback;
		}

		/**
		 * If decoding fails, map is null: compress throws inside saveBitmap after the empty file
		 * was created, so it returns false and the file is deleted. createScaledBitmap then throws
		 * and is caught, and null is returned to the callback.
		 */
		protected Bitmap downloadBitmap(String[] params) {
			Bitmap map = null;
			if (url != null) {
				try {
					URL m = new URL(url);
					InputStream in = m.openStream();
					try {
						map = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}

					String hashName = StorageManager.getInstance().getEncodedName(url);
					
					// Deleting after a failed save keeps a partial file from being decoded later
					// by loadBitmapFromDisk.
					if (!saveBitmap(subDir, activity, hashName, map)) {
						deleteBitmap(subDir, activity, hashName);
					}
					// the memory cache keeps a 100x100 thumbnail
					bitmapCache.put(
							url,
							new SoftReference(Bitmap.createScaledBitmap(map, 100,
									100, true)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return map;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Without a callback the task stays registered in tasks, so isTaskPending keeps returning
		 * false for that URL.
		 */
		protected void deliverResult(Bitmap result) {
			if (downloadCallback != null) {
				downloadCallback.onDownloadSucc(result, url, imageView);
				removeTask(url);
			}
			super.onPostExecute(result); 
		}
	}
}
