/*
 * Shows the post layout only while both the subject and content fields are non-empty, and the
 * placeholder layout otherwise, re-checking on every text change.
 */
package com.telbetro.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {

    final BaoliaoActivity activity;

    InputTextWatcher(BaoliaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are read rather than s, so the result is the same whichever field the
        // watcher is attached to; whitespace-only text counts as non-empty.
        if (!activity.subjectEdit.getText().toString().equals("")
                && !activity.contentEdit.getText().toString().equals("")) {
            activity.postBgLayout.setVisibility(View.GONE);
            activity.postLayout.setVisibility(View.VISIBLE);
        } else {
            activity.postBgLayout.setVisibility(View.VISIBLE);
            activity.postLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
