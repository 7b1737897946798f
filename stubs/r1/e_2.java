// Stand-in for the ad SDK's ad request, built from a D_2.
package r1;

import o2.D_2;

public final class e_2 {
    public e_2(D_2 builder) {
    }
}
