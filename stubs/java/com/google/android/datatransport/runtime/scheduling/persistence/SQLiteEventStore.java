// Stands in for the event transport's SQLite event store (com.google.android.datatransport:
// transport-runtime), which this build does not have; only the members the app calls.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.util.Pair;

import java.util.HashSet;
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
}
