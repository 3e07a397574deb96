// Stand-in for the media player library's timeline.
package fa;

public class Y_2 {
}
