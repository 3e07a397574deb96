// Stand-in for the ad service's ad request, made with its builder: new AdRequest.Builder().build().
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
