package app.ui;

import android.annotation.TargetApi;
import android.view.View;

import com.ralrito.affasyquran.Player;

/**
 * Alarm choice of the player's dialog. Every click uses the file and newLocation fixed when the
 * listener was built.
 */
public class AlarmOptionListener implements View.OnClickListener {

    public final Player player;
    public final String file;
    public final String newLocation;

    public AlarmOptionListener(Player player, String file, String newLocation) {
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
        // Saves as alarm, then cancels the dialog; no interstitial is shown for this option.
        player.setAsAlarm(file, newLocation);
        player.dialog.cancel();
    }
}
