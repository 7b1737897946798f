// Stand-in for the ad SDK's request builder.
package o2;

public final class D_2 {
}
