/*
 * Keeps one SQLite table of requested components, keyed by component with the app label beside it,
 * and answers whether a component is already in it.
 */
package com.welmelio.material.dashboard.v2.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welmelio.material.dashboard.v2.items.RequestItem;

/**
 * Remembers which apps have been requested.
 */
public class Database extends SQLiteOpenHelper {

    public Database(Context context) {
        super(context, "requests.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key makes each component appear once.
        db.execSQL("CREATE TABLE requests (component TEXT PRIMARY KEY, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * True when at least one row matches; the cursor is closed in finally even if reading fails.
     */
    public boolean isRequested(String component) {
        Cursor cursor = getReadableDatabase().query("requests", null, "component = ?", new String[]{component}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void addRequest(RequestItem item) {
        ContentValues values = new ContentValues();
        values.put("component", item.getComponent());
        values.put("name", item.getName());
        // Replace on conflict means requesting the same component twice overwrites its row with
        // the newest name instead of failing.
        getWritableDatabase().insertWithOnConflict("requests", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clear() {
        getWritableDatabase().delete("requests", null, null);
    }
}
