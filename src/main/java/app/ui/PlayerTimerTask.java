package app.ui;

import com.ralrito.affasyquran.Player;

/**
 * Ad listener that loads a new ad request into the player's interstitial.
 */
public class PlayerTimerTask extends Xa.b_2 {

    public final Player player;

    public PlayerTimerTask(Player player) {
        this.player = player;
    }

    /**
     * Loads a new ad request into the interstitial.
     */
    @Override
    public void a() {
        // Builds a fresh request object on every call instead of reusing one.
        player.interstitialAd.a(new Xa.d_2.a_2().a());
    }
}
