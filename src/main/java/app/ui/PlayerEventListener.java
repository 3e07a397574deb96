/*
 * Turns ExoPlayer state changes and errors into updates of PlayerService's static flags and into
 * broadcasts named by action strings. When a track ends, playback either restarts the current
 * window or asks for the next track. A ready state sets the local or remote flags from trackPath.
 * An error clears the service's player and stops the service.
 */
package app.ui;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.ralrito.affasyquran.PlayerService;

public class PlayerEventListener implements Player.EventListener {

    public final PlayerService service;

    public PlayerEventListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            PlayerService.isPlaying = false;
            if (PlayerService.repeatOne) {
                // Seeking to position 0 of the current window replays the same item instead of
                // broadcasting next.
                PlayerService.getPlayer(service).seekTo(PlayerService.getPlayer(service).getCurrentWindowIndex(), 0);
            } else
                PlayerService.broadcast(service, "next", null);
        } else if (playbackState == Player.STATE_BUFFERING) {
            PlayerService.isPlaying = false;
            PlayerService.broadcast(service, "buffering", null);
        } else if (playbackState == Player.STATE_READY) {
            try {
                // prepare is called only while isPrepared is false.
                if (!PlayerService.isPrepared)
                    PlayerService.prepare(service);
                // A path starting with file: or equal to player0 counts as local. Any other path
                // is remote and also resets trackIndex to -1.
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
            // loaded is broadcast even if the block above throws, because the catch only prints
            // the trace.
            PlayerService.broadcast(service, "loaded", null);
        }
    }


    @Override
    public void onPlayerError(ExoPlaybackException error) {
        error.printStackTrace();
        PlayerService.broadcast(service, "error", null);
        // The player is cleared and failed is set before stopSelf runs.
        PlayerService.setPlayer(service, null);
        PlayerService.isPlaying = false;
        service.failed = true;
        service.stopSelf();
    }

    @Override
    public void onSeekProcessed() {
    }


    /**
     * Any timeline change marks playback as stopped and broadcasts stop.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        PlayerService.isPlaying = false;
        PlayerService.broadcast(service, "stop", null);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }


    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

}
