package app.ui;

import android.content.Context;

import com.ralrito.affasyquran.Player;
import com.ralrito.affasyquran.PlayerService;

public class PlayRunnable implements Runnable {

    public final Player player;

    public PlayRunnable(Player player) {
        this.player = player;
    }

    /**
     * Sends to player service the instruction to play the current track.
     */
    @Override
    public void run() {

        Context context = player.getApplicationContext();
        // trackName and trackPath are read when run executes, not when the runnable is created.
        PlayerService.sendAction(context, "play", player.trackName, player.trackPath);

    }
}
