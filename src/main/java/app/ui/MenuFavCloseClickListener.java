/*
 * Click handler that animates MenuFav's close view and then finishes the MenuFav activity.
 */
package app.ui;

import android.view.View;

import com.ralrito.affasyquran.MenuFav;

public class MenuFavCloseClickListener implements View.OnClickListener {
    public final MenuFav menuFav;

    public MenuFavCloseClickListener(MenuFav menuFav) {
        this.menuFav = menuFav;
    }

    @Override
    public void onClick(View view) {
        menuFav.ViewAnimation(menuFav.close);
        menuFav.finish();
    }
}
