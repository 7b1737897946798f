package listeners;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps pages in the WebView (0 AddNewMap, 1 MapViewActivity). */
public final class PageWebViewClient extends WebViewClient {
    public PageWebViewClient(Activity activity, int type) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
