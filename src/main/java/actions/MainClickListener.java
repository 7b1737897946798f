/*
 * Click handler that starts the AddNewMap screen from the MainActivity it holds. The type argument
 * is accepted but never stored, so every instance behaves the same.
 */
package actions;

import android.content.Intent;
import android.view.View;

import com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap.AddNewMap;
import com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap.MainActivity;

/** The main screen's "add map" card: opens AddNewMap. */
public final class MainClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public MainClickListener(MainActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AddNewMap.class));
    }
}
