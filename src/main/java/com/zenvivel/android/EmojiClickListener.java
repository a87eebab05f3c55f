package com.zenvivel.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

class EmojiClickListener implements AdapterView.OnItemClickListener {
    final ForumPostActivity.EmoticonGrid owner;

    EmojiClickListener(ForumPostActivity.EmoticonGrid paramEmoticonGrid) {
        this.owner = paramEmoticonGrid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Icons wrap by modulo, but dogNames is read at the raw position, so it needs an entry
        // for every item in the grid.
        Bitmap bm = BitmapFactory.decodeResource(owner.activity.getResources(), owner.activity.dogIds[position % owner.activity.dogIds.length]);
        ImageSpan imgSpan = new ImageSpan(owner.activity.context, bm);
        SpannableString spannable;
        spannable = new SpannableString(owner.activity.dogNames[position]);
        // The image span covers the full name. EXCLUSIVE_EXCLUSIVE stops text typed next to it
        // from joining the span.
        spannable.setSpan(imgSpan, 0, owner.activity.dogNames[position].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Always appends at the end of the input box, whatever the cursor position.
        owner.activity.inputText.append(spannable);
    }
}
