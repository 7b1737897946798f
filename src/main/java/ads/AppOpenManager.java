package ads;

import android.app.Activity;

import com.google.android.gms.ads.AppOpenAd;

/** Shows an app-open ad, when one is had, on the activity in front. */
public final class AppOpenManager {
    public static Activity currentActivity;

    /**
     * Runs on every resume, so currentActivity is the last resumed activity. When load returns
     * null, nothing shows.
     */
    public static void onActivityResumed(Activity activity) {
        currentActivity = activity;
        AppOpenAd ad = AppOpenAd.load(activity);
        if (ad != null) {
            ad.show(activity);
        }
    }
}
