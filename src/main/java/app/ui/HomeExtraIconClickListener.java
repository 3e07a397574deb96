/*
 * Each click runs two calls on the shared Home activity in a fixed order: it first animates Home's
 * extraIcon, then calls openWebsite.
 */
package app.ui;

import android.view.View;

import com.ralrito.affasyquran.Home;

/**
 * Animates the button and then opens the website.
 */
public class HomeExtraIconClickListener implements View.OnClickListener {
    public final Home home;

    public HomeExtraIconClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.ViewAnimation(home.extraIcon);
        home.openWebsite();
    }
}
