// Stand-in for the media player library's track selections.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
