package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.MapDatabaseHelper;

/** The app's adapter to the maps database. */
public final class L1_2 {
    public final Context context;
    /**
     * Null until K() runs. Every insert, update and delete through w needs K() first.
     */
    public SQLiteDatabase w;

    public L1_2(Context context, int type) {
        this.context = context;
    }

    /** Opens the maps database writable. */
    public final void K() {
        w = new MapDatabaseHelper(context).getWritableDatabase();
    }
}
