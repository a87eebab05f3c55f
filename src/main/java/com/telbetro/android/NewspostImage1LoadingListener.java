/*
 * Image-loader callbacks for one page of NewspostImageActivity1's pager. They show the page's
 * progress bar when loading starts and hide it on failure or success. A failure of one of the
 * listed kinds shows a short toast. A success stores the bitmap in the activity's loadedBitmaps
 * slot for this position, then gives it to the page's ImageViewTouch.
 */
package com.telbetro.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.telbetro.views.ImageViewTouch;

class NewspostImage1LoadingListener extends SimpleImageLoadingListener {

    final NewspostImageActivity1.ImagePagerAdapter owner;
    private final ProgressBar progressBar;
    /**
     * Index into the activity's loadedBitmaps array, so it must lie within that array's length.
     */
    private final int position;
    private final ImageViewTouch imageView;

    NewspostImage1LoadingListener(NewspostImageActivity1.ImagePagerAdapter adapter,
            ProgressBar bar, int index, ImageViewTouch touchView) {
        owner = adapter;
        progressBar = bar;
        position = index;
        imageView = touchView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failure kinds other than the four listed leave message null, so no toast appears.
        progressBar.setVisibility(View.GONE);
        String message = null;
        switch (failReason.getType()) {
            case IO_ERROR:
                message = "网络异常";
                break;
            case DECODING_ERROR:
                message = "图片加载失败";
                break;
            // NETWORK_DENIED shows the same text as IO_ERROR.
            case NETWORK_DENIED:
                message = "网络异常";
                break;
            case UNKNOWN:
                message = "未知错误";
                break;
            default:
                break;
        }

        if (message != null) {
            Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
        // Only the first bitmap loaded for a slot is kept. A later load leaves the cached one in
        // place, although the view below still shows the new bitmap.
        if (owner.activity.loadedBitmaps[position] == null) {
            owner.activity.loadedBitmaps[position] = loadedImage;
        }
        imageView.setBitmap(loadedImage, true);
    }
}
