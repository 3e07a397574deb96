// Stand-in for the ad service's initialiser: nothing to start here.
package Xa;

import android.content.Context;

public final class j_2 {
    public static void a(Context context) {
    }
}
