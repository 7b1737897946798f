// Stand-in for the ad SDK's entry point: initialising only calls the listener back.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    /** The initialisation callback. */
    public interface InitListener {
        void onInitializationComplete();
    }

    public static void a(Context context, InitListener listener) {
        listener.onInitializationComplete();
    }
}
