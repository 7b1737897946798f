/*
 * Click listener for MapViewActivity: type 0 closes the screen, and any other type toggles the
 * activity's bottom sheet through BottomSheetStateCallback.
 */
package listeners;

import android.view.View;

import com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap.MapViewActivity;

/** MapViewActivity's controls: 0 the back button, 1 the bottom sheet. */
public final class MapViewClickListener implements View.OnClickListener {
    private final MapViewActivity activity;
    private final int type;

    public MapViewClickListener(MapViewActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (type == 0) {
            activity.finish();
        } else {
            BottomSheetStateCallback.toggle(activity.bottomSheetBehavior);
        }
    }
}
