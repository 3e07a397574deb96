package app.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ralrito.affasyquran.Player;

/**
 * Ad listener that loads a new ad request into the player's interstitial.
 */
public class InterstitialListener extends AdListener {

    /**
     * An interstitial is shown once, so reloading on close leaves one ready for the next
     * showInterstitial.
     */
    public final Player player;

    public InterstitialListener(Player player) {
        this.player = player;
    }

    /**
     * Loads a new ad request into the interstitial.
     */
    @Override
    public void onAdClosed() {
        // Builds a fresh request object on every call instead of reusing one.
        player.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
