/*
 * Item-click handler for a face emoticon grid. It decodes the tapped cell's icon from
 * coolmonkeyIds and wraps it in an ImageSpan laid over that cell's coolmonkeyNames text. The span
 * is appended to the activity's inputText, so the editable holds the name while the screen draws
 * the image.
 */
package com.zenvivel.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

class FaceClickListener implements AdapterView.OnItemClickListener {

    final ForumPostActivity.EmoticonGrid owner;

    FaceClickListener(ForumPostActivity.EmoticonGrid paramEmoticonGrid) {
        this.owner = paramEmoticonGrid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The icon index wraps with modulo, but coolmonkeyNames is indexed directly, so it must have an
        // entry for every grid position.
        Bitmap bm = BitmapFactory.decodeResource(owner.activity.getResources(), owner.activity.coolmonkeyIds[position % owner.activity.coolmonkeyIds.length]);
        ImageSpan imgSpan = new ImageSpan(owner.activity.context, bm);
        SpannableString spannable = new SpannableString(owner.activity.coolmonkeyNames[position]);

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the name out of the
        // image span.
        spannable.setSpan(imgSpan, 0, owner.activity.coolmonkeyNames[position].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        owner.activity.inputText.append(spannable);
    }
}
