/*
 * Positive-button handler that holds the maintable _id of a map whose file was not found. It
 * deletes that row through the activity's open database, then finishes the viewer.
 */
package listeners;

import android.content.DialogInterface;

import com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap.MapViewActivity;

/** Yes in the missing-file dialog: removes the map's record and closes the viewer. */
public final class MissingFileConfirmListener implements DialogInterface.OnClickListener {
    private final MapViewActivity activity;
    private final int id;

    public MissingFileConfirmListener(MapViewActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The id is bound as a string parameter, and an id with no matching row deletes nothing.
        activity.databaseHelper.w.delete("maintable", "_id=?", new String[]{String.valueOf(id)});
        activity.finish();
    }
}
