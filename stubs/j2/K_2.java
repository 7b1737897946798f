// Stand-in for the consent SDK's consent information: every update succeeds and ads may be requested.
package j2;

import android.app.Activity;
import java.util.function.Consumer;

public final class K_2 {
    public void requestConsentInfoUpdate(Activity activity, O2.e_2 params, Runnable success, Consumer<Object> failure) {
        success.run();
    }

    /** Whether ads may be requested. */
    public boolean a() {
        return true;
    }
}
