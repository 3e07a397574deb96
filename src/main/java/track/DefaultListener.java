package track;

/**
 * Listener base class whose callback does nothing by default.
 */

public class DefaultListener {

    /**
     * Does nothing here; subclasses override it to react when playback ends.
     */
    public void onEnded() {

    }
}
