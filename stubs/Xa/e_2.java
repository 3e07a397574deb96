// Stand-in for the ad service's banner size, in dp; g is the standard banner.
package Xa;

public final class e_2 {
    public static final e_2 g = new e_2(320, 50);

    public final int width, height;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
