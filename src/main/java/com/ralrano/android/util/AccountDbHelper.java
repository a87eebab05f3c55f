package com.ralrano.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The accounts this device has logged in with (name, password, platform, avatar).
 */
public class AccountDbHelper extends SQLiteOpenHelper {
	private static final String TABLE = "accounts";

	public AccountDbHelper(Context context) {
		super(context, "zdt_accounts.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT, platform TEXT, avatar TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Adds the account unless one with this user name is stored already. */
	public void insertAccountIfNew(String user, String password, String platform, String avatarUrl) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query(TABLE, new String[] { "_id" }, "username = ?", new String[] { String.valueOf(user) }, null, null, null);
		boolean known = cursor.moveToFirst();
		cursor.close();
		if (!known) {
			ContentValues values = new ContentValues();
			values.put("username", user);
			values.put("password", password);
			values.put("platform", platform);
			values.put("avatar", avatarUrl);
			db.insert(TABLE, null, values);
		}
	}
}
