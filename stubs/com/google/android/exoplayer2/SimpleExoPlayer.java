// Stand-in for the media player library's player. It hands the real work to
// android.media.MediaPlayer and tells its listeners what the library would: buffering while a
// track prepares, a timeline change and ready once it is ready, ended at its end, and errors.
package com.google.android.exoplayer2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public final Context context;
    public final List<EventListener> listeners = new ArrayList<>();
    public MediaPlayer mediaPlayer;
    public boolean playWhenReady;
    public boolean prepared;

    public SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /** Loads the asset at path and starts it once it is prepared, unless paused meanwhile. */
    public void play(String path) {
        release();
        playWhenReady = true;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try (AssetFileDescriptor fd = context.getAssets().openFd(path)) {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            reportState(STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            reportError(e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        prepared = true;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onTimelineChanged(new Timeline(), null, 0);
        }
        if (playWhenReady) {
            player.start();
        }
        reportState(STATE_READY);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        reportState(STATE_ENDED);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        reportError(new IOException("MediaPlayer error " + what + ", " + extra));
        return true;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared && playWhenReady) {
            mediaPlayer.start();
        } else if (prepared) {
            mediaPlayer.pause();
        }
    }

    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            // Only this MediaPlayer gets the volume. After play() it is full again, unlike the
            // library.
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Seeks within the one window this player holds; playback goes on when it should. */
    public void seekTo(int windowIndex, long positionMs) {
        // Dropped before prepare, windowIndex ignored; the library keeps a pending seek.
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
            if (playWhenReady && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            reportState(STATE_READY);
        }
    }

    /** The current window: one track is one window. */
    public int getCurrentWindowIndex() {
        return 0;
    }

    public long getDuration() {
        // 0 until prepared; the library gives C.TIME_UNSET.
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        prepared = false;
    }

    public final void reportState(int state) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public final void reportError(Exception cause) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerError(new ExoPlaybackException(cause));
        }
    }
}
