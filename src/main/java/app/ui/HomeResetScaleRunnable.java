/*
 * Runnable that puts the held view's X and Y scale back to 1.0, its normal size.
 */
package app.ui;

import android.view.View;

import com.ralrito.affasyquran.Home;

public class HomeResetScaleRunnable implements Runnable {
    public final Home home;
    public final View view;

    public HomeResetScaleRunnable(Home home, View view) {
        this.home = home;
        this.view = view;
    }

    @Override
    public void run() {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }
}
