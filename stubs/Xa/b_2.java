// Stand-in for the ad service's interstitial listener: a() is called when an interstitial closes.
package Xa;

public abstract class b_2 {
    public void a() {
    }
}
