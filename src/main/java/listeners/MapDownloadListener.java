/*
 * Download hook for AddNewMap's WebView. It derives a file name from the URL, the
 * Content-Disposition header and the MIME type, queues the download with the system
 * DownloadManager and records the returned id in the activity. DownloadCompleteReceiver later
 * matches completion broadcasts against that id.
 */
package listeners;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap.AddNewMap;
import com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap.MainActivity;

/** Hands a download started from the page to DownloadManager, into Downloads/<package name>/. */
public final class MapDownloadListener implements DownloadListener {
    private final AddNewMap activity;

    public MapDownloadListener(AddNewMap activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                MainActivity.packageName + "/" + fileName);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Overwrites any earlier id, so only the most recently queued download triggers the list
        // refresh.
        activity.downloadId = manager.enqueue(request);
        activity.statusText.setText("Downloading " + fileName);
    }
}
