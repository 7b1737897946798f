/*
 * SQLite helper for maps.db at schema version 1. On first creation it builds maintable and inserts
 * one row for each entry in BUNDLED_MAPS, so a fresh database starts with those maps.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The maps database: table maintable, seeded with the maps bundled in assets. */
public class MapDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Each pair is the file name at index 0, then the title at index 1, as onCreate reads them.
     */
    public static final String[][] BUNDLED_MAPS = {
            {"palma_bus_map.pdf", "Palma bus map"},
            {"palma_metro_map.html", "Palma metro map"}};

    public MapDatabaseHelper(Context context) {
        super(context, "maps.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE maintable (_id INTEGER PRIMARY KEY AUTOINCREMENT, FILE_NAME TEXT, TITLE TEXT,"
                + " MAPICON TEXT, COLORID INTEGER, DATETIMEINT INTEGER, NOTE TEXT)");
        for (String[] map : BUNDLED_MAPS) {
            ContentValues values = new ContentValues();
            values.put("FILE_NAME", map[0]);
            values.put("TITLE", map[1]);
            // Stored as whole seconds since the epoch. MainActivityTest expects the saved-map list
            // ordered by this column, newest first.
            values.put("DATETIMEINT", System.currentTimeMillis() / 1000);
            db.insert("maintable", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
