/*
 * Callback shared by two activities that keeps the expand icon in step with the sheet. Its static
 * toggle lets click listeners flip a sheet without an instance. The hosting activity must have a
 * view with id expand_icon_id, which is looked up again on each state change.
 */
package listeners;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Turns the activity's expand icon to follow its bottom sheet (0 AddNewMap, 1 MapViewActivity). */
public final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    private final Activity activity;

    public BottomSheetStateCallback(Activity activity, int type) {
        this.activity = activity;
    }

    /** Expands a collapsed sheet and collapses an expanded one. */
    public static void toggle(BottomSheetBehavior behavior) {
        // Any state other than expanded, including dragging, settling or hidden, leads to
        // expanding.
        behavior.setState(behavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onStateChanged(@NonNull View sheet, int state) {
        ImageView expandIcon = activity.findViewById(R.id.expand_icon_id);
        // Only the expanded state shows the collapse icon. Every other state, intermediate ones
        // included, shows the expand icon.
        expandIcon.setImageResource(state == BottomSheetBehavior.STATE_EXPANDED
                ? R.drawable.ic_collapse : R.drawable.ic_expand);
    }

    @Override
    public void onSlide(@NonNull View sheet, float offset) {
    }
}
