// Stand-in for the media player library's track selections.
package Ra;

public class n_2 {
}
