// Stand-in for the consent SDK's entry point: B holds the consent information holder.
package j2;

import android.content.Context;

public final class b_2 {
    public final F_2 B = new F_2();

    public static b_2 c(Context context) {
        return new b_2();
    }
}
