/*
 * WebChromeClient that reports page loading in the activity's status_text view. The type argument
 * is unused, so each hosting activity must have a view with that id.
 */
package listeners;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap.R;

/** Shows the loading progress in the status text (0 AddNewMap, 1 MapViewActivity). */
public final class PageChromeClient extends WebChromeClient {
    private final Activity activity;

    public PageChromeClient(Activity activity, int type) {
        this.activity = activity;
    }

    /**
     * A progress of 40 shows Loading 40%, and 100 clears the text.
     */
    @Override
    public void onProgressChanged(WebView view, int progress) {
        ((TextView) activity.findViewById(R.id.status_text)).setText(progress < 100 ? "Loading " + progress + "%" : "");
    }
}
