package app.ui;

import com.ralrito.affasyquran.MenuFav;

import ads.AdEventCallback;
import ads.AdLoadRequest;

/**
 * Ad callback that starts loading a new ad whenever the current one is closed.
 */
public class MenuFavLoader extends AdEventCallback {
    public final MenuFav menuFav;

    public MenuFavLoader(MenuFav menuFav) {
        this.menuFav = menuFav;
    }

    @Override
    public void onClosed() {
        menuFav.loader.load(new AdLoadRequest.Builder().build());
    }
}
