/*
 * Receives finished image downloads for the favourites list and sets the bitmap on the list view
 * whose tag equals the key s, not on the ImageView argument.
 */
package com.ralrano.android;

import android.graphics.Bitmap;
import android.widget.ImageView;
import com.ralrano.imagecache2.DownloadCallback;

class FavImageCallback
    implements DownloadCallback
{

    final MyFavActivity.FavAdapter adapter;

    FavImageCallback(MyFavActivity.FavAdapter favadapter)
    {
        adapter = favadapter;
    }

    @Override
    public void onDownloadSucc(Bitmap bitmap, String s, ImageView imageview)
    {
        ImageView imageview1 = (ImageView)adapter.activity.listView.findViewWithTag(s);
        if(imageview1 != null)
        {
            imageview1.setImageBitmap(bitmap);
            // Clearing the tag stops a later callback with the same key from matching this view;
            // when no view carries the tag, the bitmap is dropped.
            imageview1.setTag("");
        }
    }
}
