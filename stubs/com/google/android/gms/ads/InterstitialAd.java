// Stand-in for the ad service's interstitial: a loaded request is kept until show() shows it, which
// tells the listener that it was closed. Nothing is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public final Context context;
    public String adUnitId;
    public AdRequest loaded;
    public AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = request;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        // True at once after loadAd; the library loads asynchronously.
        return loaded != null;
    }

    public void show() {
        loaded = null;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
