/*
 * Item-click handler for an EmoticonGrid in ForumPostActivity. The tapped cell's icon from aliIds
 * is decoded to a Bitmap and set as an ImageSpan over that cell's aliNames text, and the result is
 * appended to inputText. The name is the real character content, and the image is drawn in its
 * place.
 */
package com.zenvivel.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

class StickerClickListener implements AdapterView.OnItemClickListener {

    final ForumPostActivity.EmoticonGrid owner;

    StickerClickListener(ForumPostActivity.EmoticonGrid paramEmoticonGrid) {
        this.owner = paramEmoticonGrid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // aliIds wraps with modulo, but aliNames uses the raw position, so it must be at
        // least as long as the grid.
        Bitmap bm = BitmapFactory.decodeResource(owner.activity.getResources(), owner.activity.aliIds[position % owner.activity.aliIds.length]);
        ImageSpan imgSpan = new ImageSpan(owner.activity.context, bm);
        SpannableString spannable = new SpannableString(owner.activity.aliNames[position]);

        spannable.setSpan(imgSpan, 0, owner.activity.aliNames[position].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        owner.activity.inputText.append(spannable);
    }
}
