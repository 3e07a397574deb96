package app.ui;

import com.ralrito.affasyquran.Player;
import com.ralrito.affasyquran.PlayerService;

import java.util.Arrays;

public class UpdateUiRunnable implements Runnable {

    public final Player player;

    public UpdateUiRunnable(Player player) {
        this.player = player;
    }


    /**
     * Gets last received track info and sets UI elements accordingly to show same information
     * Includes track title and track states (download and favorite)
     */
    @Override
    public void run() {
        // The service's static track fields are copied first, so the title, download icon and
        // favorite check all use the same track. trackIndex follows the path when it is in the
        // list.
        player.trackName = PlayerService.trackName;//get from service
        player.trackPath= PlayerService.trackPath;
        int index = Arrays.asList(player.trackPaths).indexOf(player.trackPath);
        if (index >= 0) {
            player.trackIndex = index;
        }
        player.titleView.setText(player.trackName);
        player.updateDownloadIcon(player.trackName);

        if (Player.isFavoriteFor(player, player.trackName, player.trackPath, player.trackIndex)) {
            //already added to favorites
            player.favoriteButton.setImageResource(2131230812);
        } else
            player.favoriteButton.setImageResource(2131230930);

    }
}
