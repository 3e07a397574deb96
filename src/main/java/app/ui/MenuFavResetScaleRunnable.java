/*
 * Runnable that resets the held view's X and Y scale to 1.0, undoing a scale change made earlier.
 */
package app.ui;

import android.view.View;

import com.ralrito.affasyquran.MenuFav;

public class MenuFavResetScaleRunnable implements Runnable {
    public final MenuFav menuFav;
    public final View view;

    public MenuFavResetScaleRunnable(MenuFav menuFav, View view) {
        this.menuFav = menuFav;
        this.view = view;
    }

    @Override
    public void run() {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }
}
