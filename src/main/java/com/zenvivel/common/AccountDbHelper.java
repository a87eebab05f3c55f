package com.zenvivel.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Forum accounts logged in on this device. Columns: 0 id, 1 username, 2 password, 3 login channel,
 * 4 avatar URL.
 */
public class AccountDbHelper extends SQLiteOpenHelper {
	private static final String TABLE = "accounts";

	public AccountDbHelper(Context context) {
		super(context, "accounts.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT, channel TEXT, avatar TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor queryAccounts() {
		return getReadableDatabase().query(TABLE, new String[] { "_id", "username", "password", "channel", "avatar" },
				null, null, null, null, "_id");
	}

	/** Stores the account, replacing the stored one of the same user name. */
	public void saveAccount(String username, String password, String channel, String avatar) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("username", username);
		values.put("password", password);
		values.put("channel", channel);
		values.put("avatar", avatar);
		if (db.update(TABLE, values, "username = ?", new String[] { String.valueOf(username) }) == 0) {
			db.insert(TABLE, null, values);
		}
	}

	public void deleteRecord(int id) {
		getWritableDatabase().delete(TABLE, "_id = ?", new String[] { String.valueOf(id) });
	}
}
