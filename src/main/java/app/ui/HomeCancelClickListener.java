package app.ui;

import android.view.View;

import com.ralrito.affasyquran.Home;

/**
 * Closes the exit dialog and opens the rate link.
 */
public class HomeCancelClickListener implements View.OnClickListener {
    public final Home home;

    public HomeCancelClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.dialog.cancel();
        home.openRateLink();
    }
}
