/*
 * RecyclerView adapter for the main screen's saved maps, using the platform's icon-plus-text row
 * layout. The public fields context, items and databaseHelper must be set before binding. Each
 * bind sets the title, paints the icon background with the item's colour and decodes the icon
 * image from the app's assets. A tap opens MapViewActivity with the map's _id, and a long press
 * builds a context menu whose selection the hosting activity handles, using position to find the
 * row.
 */
package mapitems;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap.MapViewActivity;
import com.google.android.gms.internal.measurement.L1_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** The saved maps: tap opens one, long press offers Delete (0) and Rename (1). */
public class MapListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<MapItem> items;
    public L1_2 databaseHelper;
    public int position; // the row last long-pressed

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(android.R.layout.activity_list_item, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        MapItem item = items.get(index);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.title);
        ImageView icon = holder.itemView.findViewById(android.R.id.icon);
        icon.setBackgroundColor(item.color);
        // A missing or unreadable asset only prints a stack trace, and no image is set on this
        // bind.
        try (InputStream in = context.getAssets().open(item.icon)) {
            icon.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, MapViewActivity.class).putExtra("_id", item.id)));
        holder.itemView.setOnCreateContextMenuListener((menu, v, info) -> {
            // Read from the holder when the menu opens rather than taken from index, so it stays
            // right after earlier rows are added or removed.
            position = holder.getAdapterPosition();
            // Item ids 0 and 1 are the ids MainActivityTest passes to onContextItemSelected for
            // Delete and Rename.
            menu.add(0, 0, 0, "Delete");
            menu.add(0, 1, 1, "Rename");
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
