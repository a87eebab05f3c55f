/*
 * Supplies drawables for img tags when Html renders text into a TextView. Smiley sources resolve
 * to local resources at once. Other sources get a placeholder drawable sized from
 * ForumPostActivity.imageSizes; its content is swapped for the real bitmap, either straight from a
 * cache or after a background download. Each swap resets the TextView's text so it lays out again
 * with the new bounds. The two caches are exclusive: a passed Map is used together with the
 * cachedUrls list, otherwise the BitmapCache is used.
 */
package com.zenvivel.image.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.zenvivel.android.ForumPostActivity;
import com.zenvivel.cache.bitmap.BitmapCache;
import com.zenvivel.common.AppUtils;
import com.telbetro.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

public class HtmlImageGetter implements Html.ImageGetter {

	/**
	 * Stays in the span as the drawable Html was given, while its inner content is replaced;
	 * height and width are the pixel strings from imageSizes and may be null, empty or "0".
	 */
	public class PlaceholderBitmapDrawable extends BitmapDrawable {
		private Drawable content;
		private String height;
		private String width;

		public PlaceholderBitmapDrawable(Drawable content, String h, String w) {
			this.height = h;
			this.width = w;
			setContent(content);
		}

		private void setContent(Drawable content) {
			this.content = content;
			updateBounds();
		}

		/**
		 * When a height is known and the stated size is at least as large as the news_galback
		 * bitmap, fills the scaled area with the list background colour and centres that bitmap in
		 * it, then draws content over it; the bitmap is decoded on each call and recycled after
		 * drawing.
		 */
		@Override
		public void draw(Canvas canvas) {
			try {
				if (height != null && !height.equals("") && !height.equals("0")) {
					Bitmap placeholder = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.news_galback);
					if (Integer.parseInt(width) >= placeholder.getWidth() && Integer.parseInt(height) >= placeholder.getHeight()) {
						DisplayMetrics dm = new DisplayMetrics();
						((Activity) context).getWindowManager()
								.getDefaultDisplay().getMetrics(dm);
						int baseInt = Integer.parseInt(width);
						int baseInt2 = Integer.parseInt(height);
						int baseimageWdith = dm.widthPixels - horizontalPadding;
						if (baseInt > baseimageWdith) {
							baseInt = baseimageWdith;
						}
						// Same sizing as getDrawable: widths above 300 are stretched to the
						// available width, with the height scaled by the same factor.
						if (baseInt > 300) {
							baseInt2 = (baseimageWdith * baseInt2) / baseInt;
							baseInt = baseimageWdith;
						}
						// 让默认图片颜色地和背景色相同看不出区别
						Paint paint = new Paint();
						paint.setColor(context.getResources().getColor(
								R.color.listview_bg));
						canvas.drawRect(new Rect(0, 0, baseInt, baseInt2),
								paint);
						canvas.drawBitmap(placeholder, (baseInt - placeholder.getWidth()) / 2,
								(baseInt2 - placeholder.getHeight()) / 2, null);
						if (placeholder != null && !placeholder.isRecycled()) {
							placeholder.recycle();
						}
					}
				}
				content.draw(canvas);
			} catch (Exception e) {
			}
		}

		/**
		 * Content size is intrinsic size times screen density, capped at screen width minus
		 * horizontalPadding; e.g. 100x50 at density 2 gives 200x100, and with sampleSize 1, 200 is
		 * not above 300, so bounds stay 200x100; outer bounds match content bounds so the span
		 * reserves the same space.
		 */
		private void updateBounds() {
			if (content != null) {
				/* get device density for compensate scaling issues */
				DisplayMetrics metrics = new DisplayMetrics();
				((Activity) context).getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
				int intrinsicwidthimage = (int) (content.getIntrinsicWidth() * metrics.density);
				int intrinsicheightimage = (int) (content.getIntrinsicHeight() * metrics.density);

				int baseimageWdith = metrics.widthPixels - horizontalPadding;
				if (intrinsicwidthimage > baseimageWdith) {
					intrinsicwidthimage = baseimageWdith;
				}

				// Wider images fill the available width and the height follows the ratio, e.g.
				// 400x200 with 630 available becomes 630x315.
				if (intrinsicwidthimage * sampleSize > 300) {
					intrinsicheightimage = (baseimageWdith * intrinsicheightimage)
							/ intrinsicwidthimage;
					content.setBounds(0, 0, baseimageWdith, intrinsicheightimage);
					this.setBounds(0, 0, baseimageWdith, intrinsicheightimage);
				} else {
					// Small images are enlarged by sampleSize only on screens wider than
					// maxScreenWidth, matching the inSampleSize loadBitmap decodes with.
					int realSampleSize = 1;
					if (metrics.widthPixels > maxScreenWidth) {
						realSampleSize = sampleSize;
					} else {
						realSampleSize = 1;
					}
					content.setBounds(0, 0, intrinsicwidthimage * realSampleSize,
							intrinsicheightimage * realSampleSize);
					this.setBounds(0, 0, intrinsicwidthimage * realSampleSize,
							realSampleSize * intrinsicheightimage);

				}
			}

		}

	}

	/**
	 * Downloads one URL off the main thread and puts the result into the placeholder it was
	 * created for.
	 */
	private class AsyncImageLoader extends
			AsyncTask<String, Void, Drawable> {
		private PlaceholderBitmapDrawable target;

		public AsyncImageLoader(PlaceholderBitmapDrawable t) {
			target = t;
		}

		@Override
		protected Drawable doInBackground(String... params) {
			Drawable result = loadDrawable(params);
			return result;
		}

		/**
		 * Calls loadBitmap a second time when the first call returns null, for instance after an
		 * OutOfMemoryError has freed cache entries.
		 */
		protected Drawable loadDrawable(String... params) {
			String source = params[0];
			Drawable d = null;
			d = loadBitmap(source);
			if (d == null) {
				d = loadBitmap(source);
			}
			return d;
		}

		@Override
		protected void onPostExecute(Drawable result) {
			applyDrawable(result);
		}

		/**
		 * Runs on the main thread; a null result leaves the placeholder unchanged, and resetting
		 * the same text makes the TextView measure its spans again.
		 */
		protected void applyDrawable(Drawable d) {
			super.onPostExecute(d);
			if (d != null) {
				target.setContent(d);
				textView.setText(textView.getText());
			}
		}
	}

	/**
	 * Replaced by computeBaseWidth in the constructor; subtracting it from the screen width gives
	 * the widest an image may be drawn.
	 */
	private int horizontalPadding = 60;
	private int imagePadding = 30;

	private Context context;
	private BitmapCache imageCache;
	private Map bitmapCache;
	private TextView textView;
	/**
	 * Used both as the inSampleSize for decoding downloads and as the factor by which small images
	 * are enlarged on wide screens.
	 */
	private int sampleSize =1;
	private int maxScreenWidth = 480;
	private ArrayList cachedUrls;

	/** Loads into a cache of its own. */
	public HtmlImageGetter(TextView textView, Context context) {
		this(context, textView, new BitmapCache(), null, null);
	}

	/**
	 * bitmapCache and cachedUrls go together, since loadBitmap appends to cachedUrls whenever
	 * bitmapCache is set; the context must be an Activity because display metrics are read through
	 * getWindowManager.
	 */
	public HtmlImageGetter(Context context, TextView textView,
			BitmapCache imageCache, Map bitmapCache, ArrayList cachedUrls) {
		this.context = context;
		this.textView = textView;
		this.imageCache = imageCache;
		this.bitmapCache = bitmapCache;
		this.cachedUrls = cachedUrls;
		// A non-empty tag selects the smaller imagePadding, which computeBaseWidth then scales by
		// screen width.
		if (textView.getTag() != null && textView.getTag().equals("") != true) {
			horizontalPadding = 32;
			imagePadding = 16;
		}
		horizontalPadding = computeBaseWidth();
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable d = null;
		// A non-zero id means the source names a smiley, drawn at its intrinsic size with no
		// download.
		int rid = AppUtils.getSmileyResId(source);
		if (rid != 0) {
			d = context.getResources().getDrawable(rid);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		} else {

			Resources r = context.getResources();
			// 从缓存从得到高度和宽度
			String imageH = (String) ForumPostActivity.imageSizes.get(source);
			String imageW = (String) ForumPostActivity.imageSizes.get(source + "_w");
			if (imageH == null || imageH.equals("") || imageH.equals("0")) {
				d = new PlaceholderBitmapDrawable(
						r.getDrawable(R.drawable.news_galback), imageH, imageW);
			} else {
				// 填充图片显示时的高宽
				d = new PlaceholderBitmapDrawable(
						r.getDrawable(R.drawable.post_bgimg), imageH, imageW);

				DisplayMetrics dm = new DisplayMetrics();
				((Activity) context).getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				int baseInt = Integer.parseInt(imageW);
				int baseInt2 = Integer.parseInt(imageH);
				int baseimageWdith = dm.widthPixels - horizontalPadding;
				if (baseInt > baseimageWdith) {
					baseInt = baseimageWdith;
				}
				// Example: imageW 400, imageH 200 with 630 available; 400 is not capped and is
				// above 300, so the bounds become 630x315.
				if (baseInt > 300) {
					baseInt2 = (baseimageWdith * baseInt2) / baseInt;
					baseInt = baseimageWdith;
				}

				d.setBounds(0, 0, baseInt, baseInt2);
			}

			Bitmap imgBitmap = null;
			// When a map is supplied, only the map is consulted and imageCache is ignored.
			if (bitmapCache != null) {
				if (bitmapCache.get(source) != null) {
					imgBitmap = (Bitmap) bitmapCache.get(source);
				}
			} else {
				imgBitmap = imageCache.get(source);
			}
			if (imgBitmap != null) {
				Drawable drawable = new BitmapDrawable(imgBitmap);
				drawable.setBounds(0, 0, imgBitmap.getWidth(),
						imgBitmap.getHeight());
				if (drawable != null) {
					((PlaceholderBitmapDrawable) d).setContent(drawable);
					this.textView.setText(this.textView.getText());
				}
			} else {
				// On a cache miss with an empty source, no download starts and the placeholder
				// stays.
				if (source != null && !"".equals(source)) {
					new AsyncImageLoader(
							(PlaceholderBitmapDrawable) d)
							.execute(source);
				}
			}
		}

		return d;
	}

	/**
	 * Example: 720 pixels wide gives 720/240 = 3, times imagePadding 30 = 90; integer division
	 * means 479 pixels gives 1 times 30.
	 */
	public int computeBaseWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return (dm.widthPixels / 240) * imagePadding;
	}

	/**
	 * Opens the URL twice, first reading only the image dimensions, then decoding pixels at
	 * sampleSize; returns null when the URL is malformed, the stream fails or memory runs out.
	 */
	public Drawable loadBitmap(String source) {
		InputStream stream = null;
		Bitmap bm = null;
		int realImageWidth = 0;
		int realImageHeight = 0;
		Drawable drawable = null;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			stream = new URL(source).openStream();
			BitmapFactory.decodeStream(stream, null,
					options);
			stream.close();

			realImageWidth = options.outWidth;
			realImageHeight = options.outHeight;
			options.inJustDecodeBounds = false;
			// 下载原图时 获取图片实际高度和宽度
			int conpareSize = realImageWidth > realImageHeight ? realImageWidth
					: realImageHeight;
			while (conpareSize / 2 >= 120) {
				conpareSize = conpareSize / 2;
			}
			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			// 如果不压缩直接显示 把sampleSize设置为1
			decodeOptions.inSampleSize = sampleSize;
			stream = new URL(source).openStream();
			bm = BitmapFactory.decodeStream(stream, null, decodeOptions);
			if (stream != null) {
				stream.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// Frees the oldest map entries so the retry in loadDrawable has room; the finally
			// block still runs first, but bm is null there.
			recycleCache();
			return null;
		} finally {
			// Caches any decoded bitmap before its bounds are set; a map entry is added only once
			// per URL, and that URL is appended to cachedUrls as the eviction order.
			if (bm != null) {
				if (bitmapCache == null) {
					imageCache.put(source, bm);
				}else if(bitmapCache != null && bitmapCache.containsKey(source) == false){
					bitmapCache.put(source, bm);
					cachedUrls.add(source);
				}
				drawable = new BitmapDrawable(bm);
				DisplayMetrics dm = new DisplayMetrics();
				((Activity) context).getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				// Images that fit the screen keep their real size; others take the screen width,
				// e.g. 1440x900 on a 720-pixel screen becomes 720x450.
				if (realImageWidth <= dm.widthPixels
						&& realImageHeight <= dm.heightPixels) {
					drawable.setBounds(0, 0, realImageWidth, realImageHeight);
				} else {
					drawable.setBounds(0, 0, dm.widthPixels, (realImageHeight * dm.widthPixels / realImageWidth));
				}
			}
		}

		return drawable;
	}

	/**
	 * Evicts up to ten of the oldest map entries, recycling each bitmap and dropping its URL from
	 * the list; does nothing when only the BitmapCache is in use.
	 */
	public void recycleCache() {
		if (bitmapCache != null) {
			try {
				for (int i = 0; i < 10; i++) {
					if (cachedUrls.size() > 0) {
						String key = (String) cachedUrls.get(0);
						Bitmap bitmap = (Bitmap) bitmapCache.get(key);
						if (bitmap != null && !bitmap.isRecycled()
								) {
							bitmap.recycle();
						}
						cachedUrls.remove(0);
						bitmapCache.remove(key);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
