/*
 * Click handler that finishes the Home activity it was given.
 */
package app.ui;

import android.view.View;

import com.ralrito.affasyquran.Home;

public class HomeExitClickListener implements View.OnClickListener {
    public final Home home;

    public HomeExitClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.finish();
    }
}
