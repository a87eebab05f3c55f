/*
 * Puts a downloaded bitmap into the deal list row whose ImageView is tagged with the picture URL.
 */
package com.ralrano.android;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralrano.imagecache2.DownloadCallback;

class ImageDownloadCallback implements DownloadCallback {
    final MainActivity.DealListAdapter adapter;

    ImageDownloadCallback(MainActivity.DealListAdapter dealListAdapter) {
        adapter = dealListAdapter;
    }

    @Override
    public void onDownloadSucc(Bitmap bitmap, String picUrl, ImageView imageView) {
        // The passed view is replaced by a lookup by tag, so nothing is drawn when no view in the
        // list still carries this URL.
        imageView = (ImageView) adapter.activity.listView
                .findViewWithTag(picUrl);
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
            // Clearing the tag keeps a later lookup for the same URL from matching this view
            // again.
            imageView.setTag("");
        }
    }
}
