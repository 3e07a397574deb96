// Stand-in for the media player library's utilities: a is the device's SDK level.
package Ua;

import android.os.Build;

public final class I_2 {
    public static final int a = Build.VERSION.SDK_INT;
}
