package app.ui;

import android.media.session.MediaSession;

import com.ralrito.affasyquran.PlayerService;

/**
 * Maps media session controls to notification actions and broadcasts to the Player.
 */
public class SessionCallback extends MediaSession.Callback {

    public final PlayerService service;

    public SessionCallback(PlayerService service) {
        this.service = service;
    }

    /**
     * Operates on notification pause event
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pausing swaps the action to Play, so the notification offers the opposite control.
        PlayerService.setPlaybackAction(service, PlayerService.createAction(service, 2131623942, "Play", "play"));//update pause button icon
        PlayerService.broadcast(service, "pause", null);//send message to Player for changes

    }

    @Override
    public void onPlay() {
        super.onPlay();
        PlayerService.setPlaybackAction(service, PlayerService.createAction(service, 2131623941, "Pause", "pause"));//update pause button icon
        PlayerService.broadcast(service, "play", null);//send message to Player for changes

    }


    @Override
    public void onSkipToNext() {
        super.onSkipToNext();
        // Next and previous both set the Pause action, the same as onPlay.
        PlayerService.setPlaybackAction(service, PlayerService.createAction(service, 2131623941, "Pause", "pause"));//update pause button icon
        PlayerService.broadcast(service, "next", null);//send message to Player for changes

    }


    @Override
    public void onSkipToPrevious() {
        super.onSkipToPrevious();
        PlayerService.setPlaybackAction(service, PlayerService.createAction(service, 2131623941, "Pause", "pause"));//update pause button icon
        PlayerService.broadcast(service, "previous", null);//send message to Player for changes

    }
}
