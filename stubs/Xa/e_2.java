// Stand-in for the ad service's banner size; g is the standard banner.
package Xa;

public final class e_2 {
    public static final e_2 g = new e_2();
}
