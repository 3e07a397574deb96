/*
 * Runnable that calls notifyDataSetChanged on MenuFav's current adapter.
 */
package app.ui;

import com.ralrito.affasyquran.MenuFav;

public class MenuFavRefreshRunnable implements Runnable {
    public final MenuFav menuFav;

    public MenuFavRefreshRunnable(MenuFav menuFav) {
        this.menuFav = menuFav;
    }

    @Override
    public void run() {
        // The adapter is read when this runs, not when the runnable is built.
        menuFav.adapter.notifyDataSetChanged();
    }
}
