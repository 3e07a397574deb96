// Stand-in for the media player library's default listener methods.
package fa;

public final class M_2 {
    /** Default reaction to a shuffle change: none. */
    public static void a(L_2.b_2 listener, boolean shuffleModeEnabled) {
    }
}
