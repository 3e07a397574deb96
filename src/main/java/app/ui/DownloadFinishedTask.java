package app.ui;

import android.widget.Toast;

import com.ralrito.affasyquran.Player;

/**
 * Runnable storing the action of showing that the download is done.
 */

public class DownloadFinishedTask implements Runnable {

    /**
     * This touches a Toast and a view, so it must run on the UI thread, for example through
     * runOnUiThread or a Handler.
     */
    public final Player player;

    public DownloadFinishedTask(Player player) {
        this.player = player;
    }

    /**
     * The concrete action of showing the feedback.
     */
    @Override
    public void run() {
        // Shows the message, then resets the image of the player's download button.
        Toast.makeText(player.getApplicationContext(), player.getString(2131689525), Toast.LENGTH_SHORT).show();
        player.downloadButton.setImageResource(2131230875);

    }
}
