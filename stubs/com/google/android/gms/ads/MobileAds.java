// Stand-in for the ad service's initialiser: nothing to start here.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context) {
    }
}
