/*
 * Opens the SQLite database analytics.db at schema version 1 and creates its single table the
 * first time it is opened.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of analytics events waiting to be sent, in table "analytics".
 */
public final class AnalyticsDbHelper extends SQLiteOpenHelper {
    public AnalyticsDbHelper(Context context) {
        super(context, "analytics.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is new. AUTOINCREMENT keeps _id values of deleted rows
        // from being reused, and time is stored as an INTEGER.
        db.execSQL("CREATE TABLE analytics (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
