/*
 * Loads bitmaps into ImageViews in the background, using a memory cache, a disk cache and a
 * network download. displayImage records which URL each view should show, then either sets a
 * cached bitmap at once or submits a BitmapLoader to a five-thread pool. The loader reads the
 * cached file or downloads it, decodes it at full size or as a thumbnail, stores it in memory and
 * posts a BitmapDisplayer to the UI thread. A view may be rebound to another URL in the meantime,
 * so the view-to-URL map is checked before download, after download and just before display, and
 * stale results are dropped.
 */
package com.ralrano.imagecache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.ralrano.android.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	private FileHelper fileHelper;
	private MemoryCache memoryCache = new MemoryCache();
	/**
	 * Weak keys let views be collected without being removed here. The map is synchronized because
	 * worker threads read it while the UI thread writes it.
	 */
	private Map viewUrls = Collections.synchronizedMap(new WeakHashMap()); // 保存ImageView和url的对应关系，
	private ExecutorService executor;// 线程池

	public ImageLoader(Context context) {
		fileHelper = new ImageFileHelper(context);
		executor = Executors.newFixedThreadPool(5);
	}

	public void displayImage(String url, ImageView imageView, boolean fullSize) {
		viewUrls.put(imageView, url);// 将ImageView和url保存起来
		Bitmap bitmap = memoryCache.get(cacheKey(url, fullSize));// 从缓存中取url对应的图片
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else if (!fullSize) {
			queuePhoto(url, imageView, fullSize);
		} else if (fullSize) {
			queuePhoto(url, imageView, fullSize);
		}
	}

	private void queuePhoto(String url, ImageView imageView, boolean fullSize) {
		ImageRequest p = new ImageRequest(url, imageView, fullSize);
		executor.submit(new BitmapLoader(p));
	}

	private static String cacheKey(String url, boolean fullSize) {
		// Thumbnail and full-size bitmaps of one URL get separate memory entries: URL U is stored
		// under U#thumb when scaled and under U otherwise. Both share one disk file.
		return fullSize ? url : url + "#thumb";
	}

	private class ImageRequest {
		public String url;
		public boolean fullSize;
		public ImageView imageView;

		public ImageRequest(String url, ImageView i, boolean fullSize) {
			this.url = url;
			this.fullSize = fullSize;
			imageView = i;
		}
	}

	/**
	 * Tries the disk copy first. If it is missing or can't be decoded, the URL is downloaded into
	 * that same file and decoded. Any failure deletes the file, so a partial download is never
	 * reused, and null is returned.
	 */
	private Bitmap getBitmap(String url, boolean fullSize) {

		// 这个图片是否会在本地
		File f = fileHelper.getFile(url);
		Bitmap b = null;
		if (f != null && f.exists()) {
			CommonUtils.logMessage("本地", "本地");
			b = decodeFile(f, fullSize);
		}
		if (b != null)
			return b;
		// 从网络获取

		try {
			Bitmap bitmap = null;
			URL picurl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) picurl.openConnection();
			// The 30-second connect and read timeouts bound how long one pool thread can block.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);

			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(f);
			copyStream(is, os);
			os.close();
			bitmap = decodeFile(f, fullSize);
			return bitmap;
		} catch (Exception ex) {
			Log.e("", "getBitmap catch Exception...\nmessage = " + ex.getMessage());
			if (f != null)
				f.delete();
			return null;
		}
	}

	// 最后一个压缩参数是代表是否截断，true不压缩
	private Bitmap decodeFile(File f, boolean fullSize) {
		// b stays null if reading the file throws IOException, and callers treat that as no
		// bitmap.
		Bitmap b = null;
		try {
			int scale = 1;
			if (fullSize){//如果是true,则原图显示
				FileInputStream in = new FileInputStream(f);
				b = BitmapFactory.decodeStream(in);
				in.close();
			}else{
				// 只是读取图片的大小，并没有真正的去读取其中内容
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				FileInputStream in1 = new FileInputStream(f);
				BitmapFactory.decodeStream(in1, null, o);
				in1.close();
				int IMAGE_MAX_SIZE = 100;//根据需求，自己需要修改MAX_SIZE
				int width_tmp = o.outWidth, height_tmp = o.outHeight;
				// Halves both sides while both halves stay at least 100, doubling scale each time.
				// A 1000x800 image goes to 500x400, then 250x200, then 125x100, and stops there
				// because 62 < 100, giving scale 8. Images under 200 on either side keep scale 1.
				while (true) {
					if (width_tmp / 2 < IMAGE_MAX_SIZE || height_tmp / 2 < IMAGE_MAX_SIZE) {
						break;
					}
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				}
				// 下面才是真正读取压缩图片的内容
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				// The decoder keeps about one pixel in every scale pixels along each side, so
				// memory shrinks by roughly scale squared.
				o2.inSampleSize = scale;
				FileInputStream in2 = new FileInputStream(f);
				b = BitmapFactory.decodeStream(in2, null, o2);
				in2.close();
			}
		} catch (IOException e) {
		}
		return b; 
	}

	/**
	 * True when the view now wants a different URL or has no entry at all, which means this
	 * request is stale.
	 */
	boolean imageViewReused(ImageRequest photoToLoad) {
		String tag = (String) viewUrls.get(photoToLoad.imageView);
		if (tag == null || !tag.equals(photoToLoad.url))
			return true;
		return false;
	}

	class BitmapLoader implements Runnable {
		ImageRequest photoToLoad;

		BitmapLoader(ImageRequest photo) {
			this.photoToLoad = photo;
		}

		public void run() {
			if (imageViewReused(photoToLoad))
				return;
			Bitmap bmp = getBitmap(photoToLoad.url, photoToLoad.fullSize);
			// The bitmap is cached before the second check, so the download is kept even if the
			// view has moved on.
			memoryCache.put(cacheKey(photoToLoad.url, photoToLoad.fullSize), bmp);
			if (imageViewReused(photoToLoad))
				return;
			BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);
			// Assumes the view was created with an Activity context; the cast is needed to reach
			// runOnUiThread.
			Activity a = (Activity) photoToLoad.imageView.getContext();
			a.runOnUiThread(bd);
		}
	}

	// 用于在UI线程中更新界面
	class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		ImageRequest photoToLoad;

		public BitmapDisplayer(Bitmap b, ImageRequest p) {
			bitmap = b;
			photoToLoad = p;
		}

		public void run() {
			if (imageViewReused(photoToLoad))
				return;
			// A failed load leaves the view's current image unchanged.
			if (bitmap != null)
				photoToLoad.imageView.setImageBitmap(bitmap);
		}
	}

	public void clearCache() {
		// Clears only memory; files in the disk cache directory remain.
		memoryCache.clear();
	}

	/**
	 * Copies in 1 KB chunks until read returns -1. Failures are rethrown unchecked, so getBitmap's
	 * catch deletes the file. Neither stream is closed here.
	 */
	public static void copyStream(InputStream is, OutputStream os) {
		try {
			// 1k的存储空间
			byte[] bytes = new byte[1024];
			while (true) {
				// 循环取出数据
				// len为每次取出数据的长度
				int len = is.read(bytes, 0, 1024);
				if (len == -1) {
					break;
				}
				// len为读取的长度，取出bytes中的数据，写入到outputStream
				os.write(bytes, 0, len);
			}
		} catch (Exception ex) {
			Log.e("", "CopyStream catch Exception...");
			throw new RuntimeException(ex);
		}
	}
}
