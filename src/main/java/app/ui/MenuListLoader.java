package app.ui;

import com.ralrito.affasyquran.MenuList;

/**
 * Ad callback that starts loading a new ad whenever the current one is closed.
 */
public class MenuListLoader extends Xa.b_2 {
    public final MenuList menuList;

    public MenuListLoader(MenuList menuList) {
        this.menuList = menuList;
    }

    @Override
    public void a() {
        menuList.loader.a(new Xa.d_2.a_2().a());
    }
}
