/*
 * Routes the user after a consent-status update from the Google ads consent SDK, either straight
 * to ads or to the consent form. PERSONALIZED is saved and ads start. UNKNOWN shows the form only
 * when the request location is in the EEA or unknown. Any other status does nothing.
 */
package app.ui;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ralrito.affasyquran.Home;

public class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final Home home;

    public ConsentUpdateListener(Home home) {
        this.home = home;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        switch (consentStatus) {
            case PERSONALIZED:
                ConsentInformation.getInstance(home.getApplicationContext()).setConsentStatus(ConsentStatus.PERSONALIZED);
                home.setupAds();
                break;
            case UNKNOWN:
                if (ConsentInformation.getInstance(home.getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                    home.showConsentForm();
                } else {
                    home.setupAds();
                }
                break;
        }
    }

    /**
     * A failed update calls nothing on Home, so this listener neither sets up ads nor shows the
     * form.
     */
    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {}
}
