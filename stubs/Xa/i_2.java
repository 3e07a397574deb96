// Stand-in for the ad service's interstitial: a loaded request is kept until c() shows it, which
// tells the listener that it was closed. Nothing is fetched or drawn.
package Xa;

import android.content.Context;

public class i_2 {
    public final Context context;
    public String adUnitId;
    public d_2 loaded;
    public b_2 listener;

    public i_2(Context context) {
        this.context = context;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(d_2 request) {
        loaded = request;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public boolean b() {
        return loaded != null;
    }

    public void c() {
        loaded = null;
        if (listener != null) {
            listener.a();
        }
    }
}
