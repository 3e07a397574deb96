package app.ui;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.ralrito.affasyquran.PlayerService;

import fa.Y_2;

public class PlayerEventListener implements fa.L_2.b_2 {

    public final PlayerService service;

    public PlayerEventListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        if (playbackState == 4) { // ended
            PlayerService.isPlaying = false;
            // With repeatOne set, calls the player with position 0 instead of broadcasting next;
            // isPlaying has already been cleared.
            if (PlayerService.repeatOne) {
                PlayerService.getPlayer(service).a(PlayerService.getPlayer(service).d(), 0);
            } else
                PlayerService.broadcast(service, "next", null);
        } else if (playbackState == 2) { // buffering
            PlayerService.isPlaying = false;
            PlayerService.broadcast(service, "buffering", null);
        } else if (playbackState == 3) { // ready
            try {
                if (!PlayerService.isPrepared)
                    PlayerService.prepare(service);
                // Paths starting with "file:" or equal to "player0" count as local; any other path
                // sets trackIndex to -1.
                if (PlayerService.trackPath.startsWith("file:") || PlayerService.trackPath.equals("player0")) {
                    PlayerService.isPlaying = true;
                    PlayerService.isLocal = true;

                } else {
                    PlayerService.isPlaying = true;
                    PlayerService.isLocal = false;
                    PlayerService.trackIndex=-1;
                }
                PlayerService.updateNotification(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // loaded is broadcast even if prepare or the notification update throws.
            PlayerService.broadcast(service, "loaded", null);
        }
    }


    @Override
    public void a(fa.t_2 error) {
        error.printStackTrace();
        PlayerService.broadcast(service, "error", null);
        // The player reference is cleared and failed is set before the service stops itself.
        PlayerService.setPlayer(service, null);
        PlayerService.isPlaying = false;
        service.failed = true;
        service.stopSelf();
    }

    @Override
    public void a() {
    }


    @Override
    public void a(Y_2 timeline, Object manifest, int reason) {
        // Any timeline change is reported to the UI as stop.
        PlayerService.isPlaying = false;
        PlayerService.broadcast(service, "stop", null);
    }

    @Override
    public void a(boolean isLoading) {

    }

    @Override
    public void a(TrackGroupArray trackGroups, Ra.n_2 trackSelections) {
    }

    @Override
    public void a(fa.K_2 playbackParameters) {

    }


    @Override
    public void b(int shuffleModeEnabled) {
    }

    @Override
    public void b(boolean condition) {
        fa.M_2.a(this, condition);
    }

}
