package org.talvitia.sns.db;

import android.content.Context;
import android.database.Cursor;

// SKELETON: to be completed (issue 5)
public class ResponsesDatabase {
	public ResponsesDatabase(Context context) {
	}

	public Cursor getAllResponses() {
		return null;
	}

	public void close() {
	}
}
