// Stand-in for the consent SDK's holder of the consent information.
package j2;

public final class F_2 {
    public K_2 a_3() {
        return new K_2();
    }
}
