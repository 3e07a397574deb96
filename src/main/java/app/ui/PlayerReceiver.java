package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralrito.affasyquran.Player;
import com.ralrito.affasyquran.PlayerService;

/**
 * Simple broadcast receiver to carry out a particular action on player buttons or UI elements on receive of a particular message from the player
 * service.
 * <p>
 * onReceive is the suitable place to receive information from the player service through broadcast messages and carry on any operation.
 */

public class PlayerReceiver extends BroadcastReceiver {
    public final Player player;

    /**
     * Constructor.
     *
     * @param player The player interface.
     */
    public PlayerReceiver(Player player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        String current_pos;
        String payload = intent.getStringExtra("payload");

        // Action names match ignoring case; unknown actions are ignored.
        if (action.equalsIgnoreCase("loaded")) {
            Player.updatePlayButtonFor(player, true);

        } else if (action.equalsIgnoreCase("error")) {
            Player.updatePlayButtonFor(player, false);
        } else if (action.equalsIgnoreCase("play")) {
            // play only updates the button when the service reports that it is actually playing.
            if (PlayerService.isPlaying) {
                Player.updatePlayButtonFor(player, true);
            }
        } else if (action.equalsIgnoreCase("pause")) {
            Player.updatePlayButtonFor(player, false);

        } else if (action.equalsIgnoreCase("stop")) {
            Player.updatePlayButtonFor(player, false);
            Player.resetPlayerUi(player);

        } else if (action.equalsIgnoreCase("current_pos")) {
            // A non-numeric payload or a missing or non-numeric total throws and is caught below,
            // leaving the UI as it was.
            try {
                if (payload != null) {
                    int old_pos = Integer.parseInt(payload);
                    String total = intent.getStringExtra("total");
                    int max_position = Integer.valueOf(total);

                    if (max_position != -100) { // -100 is sent when playback has stopped
                        player.seekBar.setMax(max_position);
                        player.seekBar.setProgress(old_pos);

                        player.seekBar.setVisibility(View.VISIBLE);

                        current_pos = player.formatTime(old_pos);
                        total = player.formatTime(max_position);

                        player.positionText.setText(current_pos);
                        player.durationText.setText(total);
                    }
                } else {
                    // A null payload hides the seek bar.
                    player.seekBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equalsIgnoreCase("next")) {
            Player.nextFrom(player);
        } else if (action.equalsIgnoreCase("previous")) {
            Player.previousFrom(player);
        }
    }
}
