package listeners;

import android.app.Activity;
import android.webkit.WebViewClient;

/** Keeps pages in the WebView, as every WebViewClient does (0 AddNewMap, 1 MapViewActivity). */
public final class PageWebViewClient extends WebViewClient {
    /**
     * Has no overrides, so page loads follow WebViewClient's defaults.
     */
    public PageWebViewClient(Activity activity, int type) {
    }
}
