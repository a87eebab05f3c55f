package com.ralrano.android.util;

import android.content.Context;

/**
 * The accounts logged in on this device, kept with the forum's (com.zenvivel.common.AccountDbHelper).
 */
public class AccountDbHelper extends com.zenvivel.common.AccountDbHelper {

	public AccountDbHelper(Context context) {
		super(context);
	}

	/** Keeps the account: a new user name is added, a known one gets the new password and avatar. */
	public void insertAccountIfNew(String user, String password, String platform, String avatarUrl) {
		saveAccount(user, password, platform, avatarUrl);
	}
}
