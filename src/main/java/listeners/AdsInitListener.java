/*
 * Ads initialisation callback that only prints a tagged line to standard output.
 */
package listeners;

import com.google.android.gms.ads.MobileAds;

/** The ads initialisation callback. */
public final class AdsInitListener implements MobileAds.InitListener {
    @Override
    public void onInitializationComplete() {
        System.out.println("cww ads initialized");
    }
}
