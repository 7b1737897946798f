// Stand-in for the consent SDK's consent information: every update succeeds and ads may be requested.
package com.google.android.ump;

import android.app.Activity;
import java.util.function.Consumer;

public final class ConsentInformation {
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, Runnable success,
                                         Consumer<Object> failure) {
        // Succeeds at once; the SDK may report failure.
        success.run();
    }

    public boolean canRequestAds() {
        return true;
    }
}
