/*
 * Text watcher that saves the note on every edit. It writes the field's full current text into the
 * NOTE column of the row whose _id is the activity's mapId.
 */
package listeners;

import android.content.ContentValues;
import android.text.Editable;
import android.text.TextWatcher;

import com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap.MapViewActivity;

/** Saves the map's note after each change. */
public final class NoteTextWatcher implements TextWatcher {
    private final MapViewActivity activity;

    public NoteTextWatcher(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ContentValues values = new ContentValues();
        values.put("NOTE", s.toString());
        // Each change issues one UPDATE, and an id with no row updates nothing. Only
        // afterTextChanged acts; the other two callbacks are empty.
        activity.databaseHelper.w.update("maintable", values, "_id=?",
                new String[]{String.valueOf(activity.mapId)});
    }
}
