/*
 * Positive-button handler for the rename dialog. It writes the input's text as the TITLE of the
 * map at the given list position, then has MainActivity reload its maps so the row shows the new
 * title.
 */
package listeners;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.EditText;

import com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap.MainActivity;

/** Yes in the rename dialog: saves the new title and reloads the list. */
public final class RenameMapListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final EditText input;
    private final int position;

    public RenameMapListener(MainActivity activity, EditText input, int position) {
        this.activity = activity;
        this.input = input;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContentValues values = new ContentValues();
        values.put("TITLE", input.getText().toString());
        // The position is fixed at construction but resolved against activity.maps only at click
        // time, so the list must keep its order while the dialog is open. An empty input saves an
        // empty title.
        activity.mapAdapter.databaseHelper.w.update("maintable", values, "_id=?",
                new String[]{String.valueOf(activity.maps.get(position).id)});
        activity.loadMaps();
    }
}
