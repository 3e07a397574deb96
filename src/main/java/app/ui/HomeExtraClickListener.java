package app.ui;

import android.view.View;

import com.ralrito.affasyquran.Home;

/**
 * Animates the button and then opens the rate link.
 */
public class HomeExtraClickListener implements View.OnClickListener {
    public final Home home;

    public HomeExtraClickListener(Home home) {
        this.home = home;
    }

    /**
     * Both steps run on every click, so each tap opens the link again.
     */
    @Override
    public void onClick(View view) {
        home.ViewAnimation(home.extraLayout);
        home.openRateLink();
    }
}
