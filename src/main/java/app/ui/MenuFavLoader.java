package app.ui;

import com.ralrito.affasyquran.MenuFav;

/**
 * Ad callback that starts loading a new ad whenever the current one is closed.
 */
public class MenuFavLoader extends Xa.b_2 {
    public final MenuFav menuFav;

    public MenuFavLoader(MenuFav menuFav) {
        this.menuFav = menuFav;
    }

    @Override
    public void a() {
        menuFav.mInterstitialAd.a(new Xa.d_2.a_2().a());
    }
}
