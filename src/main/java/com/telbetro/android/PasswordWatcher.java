/*
 * Text watcher for the login password field that shows the clear button while the field has text
 * and hides it when empty.
 */
package com.telbetro.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordWatcher implements TextWatcher {

    final WxxyZdtLoginActivity activity;

    PasswordWatcher(WxxyZdtLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Visibility changes only when emptiness flips, so typing further characters leaves it
        // alone. isShown is also false when a parent view is hidden.
        if (s.length() == 0) {
            if (this.activity.clearPasswordButton.isShown()) {
                this.activity.clearPasswordButton.setVisibility(View.GONE);
            }
        } else if (!this.activity.clearPasswordButton.isShown()) {
            this.activity.clearPasswordButton.setVisibility(View.VISIBLE);
        }
    }
}
