/*
 * Turns a tapped emoticon cell into an inline picture in the reply box. The cell index picks a
 * drawable from the activity's faceIds and a text code from faceNames, and the code is appended
 * wrapped in an image span.
 */
package com.zenvivel.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

class EmojiClickListener2 implements AdapterView.OnItemClickListener {

	final ForumPostActivity activity;

	EmojiClickListener2(ForumPostActivity forumPostActivity) {
		activity = forumPostActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View key1, int index,
			long id) {

		// The modulo keeps the drawable lookup in range: with 20 ids, index 23 loads faceIds[3].
		// faceNames is indexed directly, so it needs an entry for every cell.
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				activity.faceIds[index % activity.faceIds.length]);
		ImageSpan imageSpan = new ImageSpan(activity.context, bitmap);

		String str = activity.faceNames[index];
		// The span covers the whole name, so the editor shows the picture while its text still
		// holds the code.
		final SpannableString ss = new SpannableString(str);
		ss.setSpan(imageSpan, 0, str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		activity.inputText.append(ss);

	}
}
