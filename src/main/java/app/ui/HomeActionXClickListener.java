package app.ui;

import android.view.View;

import com.ralrito.affasyquran.Home;

/**
 * Animates the button and then opens the website.
 */
public class HomeActionXClickListener implements View.OnClickListener {
    public final Home home;

    public HomeActionXClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.ViewAnimation(home.extraIcon);
        home.openWebsite();
    }
}
