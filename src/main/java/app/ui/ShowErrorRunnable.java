package app.ui;

import android.widget.Toast;

import com.ralrito.affasyquran.Player;

/**
 * Runnable storing the action of showing an error feedback.
 */

public class ShowErrorRunnable implements Runnable {

    public final Player player;

    public ShowErrorRunnable(Player player) {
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
