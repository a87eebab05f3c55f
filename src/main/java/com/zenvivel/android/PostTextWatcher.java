/*
 * Keeps PostThreadActivity's post controls in step with its subject and content fields. On every
 * text change it checks both fields. It shows the button layout only when neither field is empty,
 * and the background layout otherwise.
 */
package com.zenvivel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PostTextWatcher implements TextWatcher {
  // Properties
  private final PostThreadActivity activity;

  PostTextWatcher (PostThreadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged (CharSequence s, int arg1, int arg2, int arg3) {
  }

  @Override
  public void onTextChanged (CharSequence s, int arg1, int arg2, int arg3) {
    // Both fields are read directly, so the result is the same whichever field fired; whitespace
    // counts as text.
    if (activity.subjectEdit.getText().toString().equals("") || activity.contentEdit.getText().toString().equals("")) {
      activity.postBgLayout.setVisibility(View.VISIBLE);
      activity.postButtonLayout.setVisibility(View.GONE);
    } else {
      activity.postBgLayout.setVisibility(View.GONE);
      activity.postButtonLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void afterTextChanged (Editable s) {
  }
}
