package com.telbetro.android;

import android.text.Editable;
import android.text.TextWatcher;

class UsernameWatcher implements TextWatcher {

    final WxxyZdtLoginActivity activity;

    UsernameWatcher(WxxyZdtLoginActivity activity) {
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
        if (s.length() == 0) {
            if (this.activity.clearUsernameButton.isShown()) {
                this.activity.clearUsernameButton.setVisibility(8);
            }
        } else if (!this.activity.clearUsernameButton.isShown()) {
            this.activity.clearUsernameButton.setVisibility(0);
        }
    }
}
