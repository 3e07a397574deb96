/*
 * Click handler that animates MenuList's backButton and then finishes the MenuList activity.
 */
package app.ui;

import android.view.View;

import com.ralrito.affasyquran.MenuList;

public class MenuListCloseClickListener implements View.OnClickListener {
    public final MenuList menuList;

    public MenuListCloseClickListener(MenuList menuList) {
        this.menuList = menuList;
    }

    @Override
    public void onClick(View view) {
        menuList.ViewAnimation(menuList.backButton);
        menuList.finish();
    }
}
