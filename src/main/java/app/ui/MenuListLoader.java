package app.ui;

import com.ralrito.affasyquran.MenuList;

import ads.AdEventCallback;
import ads.AdLoadRequest;

/**
 * Ad callback that starts loading a new ad whenever the current one is closed.
 */
public class MenuListLoader extends AdEventCallback {
    public final MenuList menuList;

    public MenuListLoader(MenuList menuList) {
        this.menuList = menuList;
    }

    @Override
    public void onClosed() {
        menuList.loader.load(new AdLoadRequest.Builder().build());
    }
}
