// Stand-in for the media player library's assertions.
package Ua;

public final class e_2 {
    /** Argument check. */
    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** State check. */
    public static void b(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
