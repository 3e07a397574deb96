/*
 * Runnable that sets the held view's X and Y scale back to 1.0 when run, returning it to its
 * normal size.
 */
package app.ui;

import android.view.View;

import com.ralrito.affasyquran.MenuList;

public class MenuListResetScaleRunnable implements Runnable {
    public final MenuList menuList;
    public final View view;

    public MenuListResetScaleRunnable(MenuList menuList, View view) {
        this.menuList = menuList;
        this.view = view;
    }

    @Override
    public void run() {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }
}
