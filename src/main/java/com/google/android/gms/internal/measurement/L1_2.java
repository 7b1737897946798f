package com.google.android.gms.internal.measurement;

import android.content.Context;

import database.MapDatabaseHelper;

/** The app's adapter to the maps database. */
public final class L1_2 {
    public final Context context;
    public Object w; // the open SQLiteDatabase

    public L1_2(Context context, int type) {
        this.context = context;
    }

    /** Opens the maps database writable. */
    public final void K() {
        w = new MapDatabaseHelper(context).getWritableDatabase();
    }
}
