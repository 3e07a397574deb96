package app.ui;

import android.view.View;

import com.ralrito.affasyquran.Home;

/**
 * Cancels the Home timer before showing the menu.
 */
public class HomeCancelClickListener implements View.OnClickListener {
    public final Home home;

    public HomeCancelClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.timer.cancel();
        home.showMenu();
    }
}
