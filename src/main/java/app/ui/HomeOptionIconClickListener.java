package app.ui;

import android.view.View;

import com.ralrito.affasyquran.Home;

/**
 * Animates the button and then shares the app text.
 */
public class HomeOptionIconClickListener implements View.OnClickListener {
    public final Home home;

    public HomeOptionIconClickListener(Home home) {
        this.home = home;
    }

    /**
     * This animates optionIcon, not optionLayout, then shares the text; each tap shares again.
     */
    @Override
    public void onClick(View view) {
        home.ViewAnimation(home.optionIcon);
        home.shareAppText();
    }
}
