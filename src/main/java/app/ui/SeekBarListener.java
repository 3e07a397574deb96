package app.ui;

import android.widget.SeekBar;

import com.ralrito.affasyquran.Player;

/**
 * The class that listens for seek bar touches to display new position
 */


public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Player player;

    public SeekBarListener(Player player) {
        this.player = player;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sends to player service the instruction to change the track position
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        // setProgress calls from PlayerReceiver arrive with fromUser false, so only drags send
        // seek_to and position updates do not echo back.
        if (fromUser) {
            Player.sendCommand(player, "seek_to", "" + value);
        }
    }
}
