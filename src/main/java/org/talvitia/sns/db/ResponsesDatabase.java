package org.talvitia.sns.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user's answers to the ESM questions, on the symmetric SAM scale (e.g. -2..2 for five
 * options).
 */
public class ResponsesDatabase extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "responses.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_RESPONSES = "responses";

	public ResponsesDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_RESPONSES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, valence INTEGER, tense_calm INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * All stored responses, with the columns valence and tense_calm.
	 */
	public Cursor getAllResponses() {
		return getReadableDatabase().query(TABLE_RESPONSES, new String[] { "valence", "tense_calm" }, null, null, null, null, null);
	}

	public long addResponse(int valence, int tenseCalm) {
		ContentValues values = new ContentValues();
		values.put("valence", valence);
		values.put("tense_calm", tenseCalm);
		return getWritableDatabase().insert(TABLE_RESPONSES, null, values);
	}
}
