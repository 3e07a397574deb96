/*
 * Runnable that sets the stored view's X and Y scale back to 1 when run, undoing any earlier
 * scaling of that view.
 */
package app.ui;

import android.view.View;

import com.ralrito.affasyquran.Player;

/**
 * Runnable that sets a view's scale back to 1.
 */

public class ResetScaleRunnable implements Runnable {

    public final Player player;
    public final View view;

    public ResetScaleRunnable(Player player, View view) {
        this.player = player;
        this.view = view;
    }

    @Override
    public void run() {
        view.setScaleX(1);
        view.setScaleY(1);
    }

}
