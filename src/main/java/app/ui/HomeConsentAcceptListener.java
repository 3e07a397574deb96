package app.ui;

import android.view.View;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ralrito.affasyquran.Home;

/**
 * Closes the consent dialog, records personalized consent, then loads ads.
 */
public class HomeConsentAcceptListener implements View.OnClickListener {
    public final Home home;

    public HomeConsentAcceptListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.dialog.cancel();
        // The status is saved before setupAds runs, so the ads use the consent the user just gave.
        ConsentInformation.getInstance(home.getApplicationContext()).setConsentStatus(ConsentStatus.PERSONALIZED);
        home.setupAds();
    }
}
