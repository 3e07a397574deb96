package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrito.affasyquran.PlayerService;

/**
 * Simple broadcast receiver for players service messages.
 */

public class ServiceReceiver extends BroadcastReceiver {
    public final PlayerService service;

    public ServiceReceiver(PlayerService service) {
        this.service = service;
    }

    /**
     * Seeks player current position to a new position received in a broadcast.
     *
     * @param context The context in which the receiver is running.
     * @param intent  The intent whose payload holds the new position in seconds.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing payload throws and is caught below; an empty payload or a null player is
            // skipped. Either way playback is untouched. Example: payload "90" becomes 90000.
            if (!intent.getStringExtra("payload").equals("") && PlayerService.getPlayer(service) != null) {
                long value = Long.parseLong(intent.getStringExtra("payload"));
                try {
                    PlayerService.getPlayer(service).seekTo(PlayerService.getPlayer(service).getCurrentWindowIndex(), value * 1000);//seconds to milliseconds
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
