// Stand-in for the media player library's player. It hands the real work to
// android.media.MediaPlayer and tells its listeners what the library would: state 2 while a track
// prepares, a timeline change and state 3 once it is ready, state 4 at its end, and errors.
package fa;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class L_2 implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /** The player's listener. */
    public interface b_2 {
        void a(boolean playWhenReady, int playbackState);

        void a(t_2 error);

        void a();

        void a(Y_2 timeline, Object manifest, int reason);

        void a(boolean isLoading);

        void a(TrackGroupArray trackGroups, Ra.n_2 trackSelections);

        void a(K_2 playbackParameters);

        void b(int repeatMode);

        void b(boolean shuffleModeEnabled);
    }

    public final Context context;
    public final List<b_2> listeners = new ArrayList<>();
    public MediaPlayer mediaPlayer;
    public boolean playWhenReady;
    public boolean prepared;

    public L_2(Context context) {
        this.context = context;
    }

    public void addListener(b_2 listener) {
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
            reportState(2);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            reportError(e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        prepared = true;
        for (b_2 listener : new ArrayList<>(listeners)) {
            listener.a(new Y_2(), null, 0);
        }
        if (playWhenReady) {
            player.start();
        }
        reportState(3);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        reportState(4);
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
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Seeks within the one window this player holds; playback goes on when it should. */
    public void a(int windowIndex, long positionMs) {
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
            if (playWhenReady && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            reportState(3);
        }
    }

    /** The current window: one track is one window. */
    public int d() {
        return 0;
    }

    public long getDuration() {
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
        for (b_2 listener : new ArrayList<>(listeners)) {
            listener.a(playWhenReady, state);
        }
    }

    public final void reportError(Exception cause) {
        for (b_2 listener : new ArrayList<>(listeners)) {
            listener.a(new t_2(cause));
        }
    }
}
