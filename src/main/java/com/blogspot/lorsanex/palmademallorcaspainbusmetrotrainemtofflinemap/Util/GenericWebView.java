/*
 * Activity whose whole content is one WebView built in code, which loads the URL passed in the
 * intent's WEBURL string extra.
 */
package com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap.Util;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the page of the extra WEBURL. */
public class GenericWebView extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("WEBURL"));
    }
}
