/*
 * Ad listener that, each time MenuList's interstitial is closed, requests a fresh ad into the same
 * mInterstitialAd.
 */
package app.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ralrito.affasyquran.MenuList;

public class MenuListLoader extends AdListener {
    public final MenuList menuList;

    public MenuListLoader(MenuList menuList) {
        this.menuList = menuList;
    }

    @Override
    public void onAdClosed() {
        menuList.mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
