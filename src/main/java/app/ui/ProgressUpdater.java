package app.ui;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrito.affasyquran.PlayerService;

/**
 * Updates progress for the player seek bar
 */

public class ProgressUpdater implements Runnable {

    public final PlayerService service;
    public final Intent intent;
    public final LocalBroadcastManager callBack;

    public ProgressUpdater(PlayerService service, Intent intent, LocalBroadcastManager callBack) {
        this.service = service;
        this.intent = intent;
        this.callBack = callBack;
    }

    /**
     * Updates seek bar position
     */
    @Override
    public void run() {
        //update seek bar
        intent.putExtra("total", String.valueOf(PlayerService.getPlayer(service).getDuration() / 1000));//send as seconds
        // Both values are whole seconds by integer division, e.g. 125900 ms gives "125". The same
        // Intent is reused on every round.
        intent.putExtra("payload", String.valueOf((PlayerService.getPlayer(service).getCurrentPosition() / 1000)));//send as seconds
        callBack.sendBroadcast(intent);//broadcast to UI
        //keep updating while playing
        if (PlayerService.isPlaying & service.handler != null)
            service.handler.postDelayed(this, 500);//update each 500ms
        else {
            //on stop
            intent.putExtra("total", "-100");
            // The -100 total is the stop marker that PlayerReceiver skips; this last update is
            // sent once and nothing is reposted.
            intent.putExtra("payload", "0");
            callBack.sendBroadcast(intent);//broadcast to UI
        }
    }

}
