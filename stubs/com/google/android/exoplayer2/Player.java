// Stand-in for the media player library's player interface: its states and its listener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Only the buffering, ready and ended states are defined; the library also has STATE_IDLE as 1.
 */
public interface Player {
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** The player's listener. */
    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);

        void onSeekProcessed();

        void onTimelineChanged(Timeline timeline, Object manifest, int reason);

        void onLoadingChanged(boolean isLoading);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        void onRepeatModeChanged(int repeatMode);

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }
    }
}
