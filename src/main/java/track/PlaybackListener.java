/*
 * Callbacks for playback events; onSeek gets a position, onTrackChanged the new track.
 */
package track;

/**
 * Receives playback events.
 */
public interface PlaybackListener {

    void onPlay();

    void onStop();

    void onPause();

    void onResume();

    void onNext();

    void onPrevious();

    void onSeek(int position);

    void onTrackChanged(Track track);
}
