package app.ui;

import android.view.View;

import com.ralrito.affasyquran.Home;

/**
 * Animates the button and then opens the more-apps link.
 */
public class HomeOptionClickListener implements View.OnClickListener {
    public final Home home;

    public HomeOptionClickListener(Home home) {
        this.home = home;
    }

    /**
     * Each tap animates optionLayout and opens the more-apps link again; repeated taps are not
     * filtered.
     */
    @Override
    public void onClick(View view) {
        home.ViewAnimation(home.optionLayout);
        home.openMoreAppsLink();
    }
}
