// Stand-in for the media player library's playback parameters.
package fa;

public class K_2 {
}
