/*
 * RecyclerView adapter over FileItem rows, drawn with the platform's one-line list layout. Its
 * public fields context, items and databaseHelper must be set before the list binds, and
 * databaseHelper.w must already be open. A tap inserts a maintable row with the file's name, its
 * title and the current time in seconds, then finishes the hosting screen, so context must be an
 * Activity.
 */
package filelist;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.L1_2;

import java.util.ArrayList;

/** The downloaded files: tapping one adds it as a map and closes the screen. */
public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<FileItem> items;
    public L1_2 databaseHelper;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        FileItem item = items.get(index);
        ((TextView) holder.itemView).setText(item.title);
        holder.itemView.setOnClickListener(v -> {
            ContentValues values = new ContentValues();
            values.put("FILE_NAME", item.name);
            values.put("TITLE", item.title);
            values.put("DATETIMEINT", System.currentTimeMillis() / 1000);
            databaseHelper.w.insert("maintable", null, values);
            ((Activity) context).finish();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
