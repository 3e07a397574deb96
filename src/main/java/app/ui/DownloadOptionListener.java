package app.ui;

import android.annotation.TargetApi;
import android.view.View;

import com.ralrito.affasyquran.Player;

/**
 * Download choice of the player's dialog. The file and newLocation are final, so every click
 * downloads the same pair to the same place.
 */
public class DownloadOptionListener implements View.OnClickListener {

    public final Player player;
    public final String file;
    public final String newLocation;

    public DownloadOptionListener(Player player, String file, String newLocation) {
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
        // The download is started before the dialog is cancelled and the interstitial is shown.
        player.download(file, newLocation);
        player.dialog.cancel();
        player.showInterstitial();
    }
}
