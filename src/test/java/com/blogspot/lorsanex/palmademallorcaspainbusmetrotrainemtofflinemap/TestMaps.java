package com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import database.MapDatabaseHelper;

/** Reads and writes maintable for the tests. */
final class TestMaps {
    static void exec(Context context, String sql, Object... args) {
        SQLiteDatabase db = new MapDatabaseHelper(context).getWritableDatabase();
        db.execSQL(sql, args);
        db.close();
    }

    /** A column of the record with that id, or null when there is none. */
    static String value(Context context, String column, int id) {
        SQLiteDatabase db = new MapDatabaseHelper(context).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT " + column + " FROM maintable WHERE _id = ?", new String[]{"" + id})) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
