// Stand-in for the ad service's ad listener: onAdClosed() is called when an interstitial closes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
