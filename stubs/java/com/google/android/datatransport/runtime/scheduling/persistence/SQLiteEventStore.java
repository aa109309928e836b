// Stands in for the event transport's SQLite event store (com.google.android.datatransport:
// transport-runtime), which this build does not have; only the members the app calls.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SQLiteEventStore {
    /**
     * Reads rows of (event id, name, value) into the map, a set of (name, value) pairs per event
     * id.
     */
    public static Object C(Map map, Cursor cursor) {
        while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            Set metadata = (Set) map.get(eventId);
            if (metadata == null) {
                metadata = new HashSet();
                map.put(eventId, metadata);
            }
            metadata.add(Pair.create(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    /** Starts a transaction on the store's database. */
    public static Object p(SQLiteDatabase db) {
        db.beginTransaction();
        return null;
    }

    /** The number of pages of the store's database. */
    public static Object G(SQLiteDatabase db) {
        return DatabaseUtils.longForQuery(db, "PRAGMA page_count", null);
    }

    /** The first row's first column as a number (e.g. the next call time), or null with no rows. */
    public static Object o(Cursor cursor) {
        return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
    }

    /** The first column of every row as numbers (e.g. event ids). */
    public static Object H(Cursor cursor) {
        List<Long> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(0));
        }
        return ids;
    }

    /** The number of rows. */
    public static Object v(Cursor cursor) {
        return cursor.getCount();
    }

    /** The first row's first column as bytes (e.g. an event's payload), or null with no rows. */
    public static Object q(Cursor cursor) {
        return cursor.moveToNext() ? cursor.getBlob(0) : null;
    }

    /** The first column of every row as text (e.g. backend names). */
    public static Object z(Cursor cursor) {
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        return names;
    }

    /** Fails an open that kept finding the database locked. */
    public static Object a(Throwable cause) {
        throw new IllegalStateException("Timed out while trying to open db.", cause);
    }

    /** Fails a critical section that could not take the database's lock. */
    public static Object d(Throwable cause) {
        throw new IllegalStateException("Timed out while trying to acquire the lock.", cause);
    }
}
