/*
 * Stores saved writings in one SQLite table. SQLiteOpenHelper opens likana.db, runs onCreate the
 * first time and runs onUpgrade when the version number rises. Callers add a row with
 * insertWriting, remove one by its id with deleteWriting, and read the whole table back as
 * SavedWriting objects with getAllWritings.
 */
package com.zenrania.pashtostanderdfonts.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenrania.pashtostanderdfonts.objects.SavedWriting;

import java.util.ArrayList;

/**
 * Keeps the saved writings, one row each: an id and the writing's HTML text.
 */
public class LikanaDB extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "likana.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops the table and every
	 * saved row with it before building it empty again.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_WRITINGS = "writings";
	private static final String KEY_ID = "id";
	private static final String KEY_DATA = "data";

	public LikanaDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_WRITINGS + " (" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_DATA + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_WRITINGS);
		onCreate(db);
	}

	public void insertWriting(String data) {
		ContentValues values = new ContentValues();
		values.put(KEY_DATA, data);
		// The id column is left out of the values, so AUTOINCREMENT gives the new row an id above
		// any id used before, even one since deleted.
		getWritableDatabase().insert(TABLE_WRITINGS, null, values);
	}

	public void deleteWriting(int id) {
		// An id with no row matches nothing and deletes nothing.
		getWritableDatabase().delete(TABLE_WRITINGS, KEY_ID + " = ?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * Every saved writing, in the order saved.
	 */
	public ArrayList<SavedWriting> getAllWritings() {
		ArrayList<SavedWriting> writings = new ArrayList<SavedWriting>();
		Cursor cursor = getReadableDatabase().query(TABLE_WRITINGS,
				new String[] { KEY_ID, KEY_DATA }, null, null, null, null, KEY_ID);
		// Columns 0 and 1 follow the projection's order, id then data; an empty table gives an
		// empty list.
		while (cursor.moveToNext())
			writings.add(new SavedWriting(cursor.getInt(0), cursor.getString(1)));
		cursor.close();
		return writings;
	}
}
