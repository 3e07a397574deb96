// Stand-in for the media player library's timeline.
package com.google.android.exoplayer2;

public class Timeline {
}
