/*
 * Click handler that passes its stored file and location to the player's setAsNotification, then
 * cancels the player's dialog and asks the player to show an interstitial.
 */
package app.ui;

import android.annotation.TargetApi;
import android.view.View;

import com.ralrito.affasyquran.Player;

public class NotificationOptionListener implements View.OnClickListener {

    /**
     * The fields are final, so each listener instance stays bound to one file and location.
     */
    public final Player player;
    public final String file;
    public final String newLocation;

    public NotificationOptionListener(Player player, String file, String newLocation) {
        this.player = player;
        this.file = file;
        this.newLocation = newLocation;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    @TargetApi(23)
    public void onClick(View v) {
        player.setAsNotification(file, newLocation);
        player.dialog.cancel();
        player.showInterstitial();
    }
}
