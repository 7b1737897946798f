/*
 * Receiver tied to one AddNewMap that acts only when the finished download's id equals the id the
 * activity stored when it queued the request.
 */
package handlers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap.AddNewMap;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** When the screen's download completes: refreshes and shows the downloaded files. */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    private final AddNewMap activity;

    public DownloadCompleteReceiver(AddNewMap activity, int type) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no id extra yields -1, and broadcasts for other downloads fall through
        // with no effect.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == activity.downloadId) {
            activity.statusText.setText("Download complete");
            // The file list is reloaded before the sheet expands, so the new file is already
            // listed when the sheet opens.
            activity.loadFiles();
            activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
