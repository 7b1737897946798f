// Stand-in for the ad SDK's app-open ad: it never has an ad to show.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

public final class AppOpenAd {
    public static AppOpenAd load(Context context) {
        return null;
    }

    /**
     * Shows nothing, unlike the SDK's ad.
     */
    public void show(Activity activity) {
    }
}
