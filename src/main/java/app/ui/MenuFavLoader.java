/*
 * Ad listener that, each time MenuFav's interstitial is closed, loads a new ad into the same
 * mInterstitialAd.
 */
package app.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ralrito.affasyquran.MenuFav;

public class MenuFavLoader extends AdListener {
    public final MenuFav menuFav;

    public MenuFavLoader(MenuFav menuFav) {
        this.menuFav = menuFav;
    }

    @Override
    public void onAdClosed() {
        menuFav.mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
