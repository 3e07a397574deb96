package app.ui;

import android.view.View;

import com.ralrito.affasyquran.Home;

/**
 * Animates the button and then runs Home.actionB.
 */
public class HomeActionBClickListener implements View.OnClickListener {
    public final Home home;

    public HomeActionBClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.ViewAnimation(home.actionBButton);
        Home.actionB(home);
    }
}
