/*
 * Opens Player with the names, paths and position extras that MenuList sends, and checks both
 * directions of its link to PlayerService. Service intents Player starts are read back one at a
 * time with sent(). The service's local broadcasts are imitated with hear(). Player reads and
 * writes PlayerService's static flags, so resetService clears them before each test, and tests set
 * them by hand where the service would. After each test, the receiver of every Player the test
 * opened is unregistered so later broadcasts don't reach it.
 */
package com.ralrito.affasyquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.FavoriteDbHelper;

/** The player screen, opened as MenuList opens it, hearing the service through local broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Player> opened = new ArrayList<>();

    /** The system's media store, as far as setting a sound needs it. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Every inserted row in order; insert returns the URI with id equal to the row count, so
         * the first insert gets id 1 and the third id 3.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Only inserts matter here: query yields no cursor, update and delete change nothing, and
         * every type reads as audio/mp3.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return "audio/mp3"; }
        @Override public Uri insert(Uri uri, ContentValues values) { rows.add(values); return ContentUris.withAppendedId(uri, rows.size()); }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void leave() {
        for (Player player : opened) {
            // Unregistered by the test so a screen from this test can't react to broadcasts sent
            // in a later one.
            LocalBroadcastManager.getInstance(app).unregisterReceiver(player.receiver);
        }
    }

    @Before
    public void resetService() {
        // The flags are static, so values left by an earlier test would change which intents
        // Player sends.
        PlayerService.isPlaying = PlayerService.paused = PlayerService.shuffle = PlayerService.repeatOne = false;
        PlayerService.trackName = PlayerService.trackPath = null;
    }

    private Player open(int position) {
        // Track n is at index n minus 1; for example open(1) gives "Track 2", "tracks/track2.mp3",
        // position 1.
        Intent intent = new Intent(app, Player.class).putExtra("names", "Track " + (position + 1))
                .putExtra("paths", "tracks/track" + (position + 1) + ".mp3").putExtra("position", position);
        Player player = Robolectric.buildActivity(Player.class, intent).setup().get();
        opened.add(player);
        // 600 ms passes the 500 ms delay before the opening play. The loop then drains the opening
        // stop and play, so sent() returns only intents the test itself causes.
        idle(600);
        while (shadowOf(app).getNextStartedService() != null) {
            // the opening stop and play
        }
        return player;
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Intent sent() {
        // Each call takes the next started service intent and returns null once none is left.
        return shadowOf(app).getNextStartedService();
    }

    private void hear(String action, String payload, String total) {
        // Broadcasts an action with the payload and total extras the service would send, then
        // idles 10 ms so Player's receiver has run.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(action).putExtra("payload", payload).putExtra("total", total));
        idle(10);
    }

    private int icon(Player player, int id) {
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private File file(String folder, String name) {
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/" + folder + "/" + name + ".mp3");
    }

    @Test
    public void openShowsTheTrackThenStopsAndPlaysIt() {
        // Track 2 is already a favourite, so the screen opens with the filled ic_favorites heart.
        new FavoriteDbHelper(app).addFavorite("Track 2", "tracks/track2.mp3", 1);
        Intent intent = new Intent(app, Player.class).putExtra("names", "Track 2").putExtra("paths", "tracks/track2.mp3").putExtra("position", 1);
        Player player = Robolectric.buildActivity(Player.class, intent).setup().get();
        opened.add(player);
        assertEquals("Track 2", player.titleView.getText().toString());
        assertEquals(R.drawable.ic_favorites, icon(player, R.id.favora));
        assertEquals(R.drawable.ic_get_app, icon(player, R.id.dwn));
        // On create Player sends only stop; the play follows after 500 ms, carrying the track in
        // "name" and "path" extras.
        assertEquals("stop", sent().getAction());
        assertNull(sent());
        idle(500);
        Intent play = sent();
        assertEquals("play", play.getAction());
        assertEquals("Track 2", play.getStringExtra("name"));
        assertEquals("tracks/track2.mp3", play.getStringExtra("path"));
    }

    @Test
    public void playPauseAndTheServiceAnswers() {
        Player player = open(1);
        // The button sends pause while PlayerService.paused is false and play once it is true, so
        // the flag, not the icon, picks the action.
        player.findViewById(R.id.play).performClick();
        assertEquals("pause", sent().getAction());
        PlayerService.paused = true;
        player.findViewById(R.id.play).performClick();
        assertEquals("play", sent().getAction());
        PlayerService.paused = false;

        // A loaded broadcast shows the pause icon and hides progressLayout, pause shows the play
        // icon, and stop resets the bar to 0 and the time to "00:00".
        hear("loaded", null, null);
        assertEquals(R.drawable.btn_playback_pause, icon(player, R.id.play));
        assertEquals(View.GONE, player.progressLayout.getVisibility());
        hear("pause", null, null);
        assertEquals(R.drawable.btn_playback_play, icon(player, R.id.play));
        player.seekBar.setProgress(5);
        hear("stop", null, null);
        assertEquals(0, player.seekBar.getProgress());
        assertEquals("00:00", player.positionText.getText().toString());
    }

    @Test
    public void nextAndPreviousStepThroughTheTracksWithinTheirEnds() {
        Player player = open(1);
        // The next button only sends "next"; when the service broadcasts "next" back, Player steps
        // to index 2 and starts play for Track 3.
        player.findViewById(R.id.next).performClick();
        assertEquals("next", sent().getAction());
        hear("next", null, null);
        Intent play = sent();
        assertEquals("Track 3", play.getStringExtra("name"));
        // Sets the service's current track by hand, as the service would, and after the 500 ms
        // refresh the title shows Track 3.
        PlayerService.trackName = "Track 3";
        PlayerService.trackPath = "tracks/track3.mp3";
        idle(500);
        assertEquals("Track 3", player.titleView.getText().toString());

        // At index 2, the last of three tracks, another next broadcast sends nothing and the index
        // stays at 2.
        hear("next", null, null);
        assertNull(sent());
        assertEquals(2, player.trackIndex);

        player.findViewById(R.id.previous).performClick();
        assertEquals("previous", sent().getAction());
        // Two previous broadcasts step from index 2 to 1 and then to 0, each starting play; a
        // third at index 0 sends nothing.
        hear("previous", null, null);
        hear("previous", null, null);
        assertEquals("Track 2", sent().getStringExtra("name"));
        assertEquals("Track 1", sent().getStringExtra("name"));
        hear("previous", null, null);
        assertNull(sent());
        assertEquals(0, player.trackIndex);
    }

    @Test
    public void shuffleAndRepeatFlipTheirFlagsAndIcons() {
        Player player = open(1);
        // Each click flips the static flag and swaps the icon; repeat is clicked twice to check
        // that it turns off as well.
        player.findViewById(R.id.shuffle).performClick();
        assertTrue(PlayerService.shuffle);
        assertEquals(R.drawable.btn_shuffle_on, icon(player, R.id.shuffle));
        player.findViewById(R.id.repeat).performClick();
        assertTrue(PlayerService.repeatOne);
        assertEquals(R.drawable.btn_repeat_on, icon(player, R.id.repeat));
        player.findViewById(R.id.repeat).performClick();
        assertFalse(PlayerService.repeatOne);
        assertEquals(R.drawable.btn_repeat_off, icon(player, R.id.repeat));
    }

    @Test
    public void muteSeekAndProgress() {
        Player player = open(1);
        // Mute and unmute alternate, and each sends its own action and swaps the icon.
        player.findViewById(R.id.mute).performClick();
        assertEquals("mute", sent().getAction());
        assertEquals(R.drawable.ic_mute_on, icon(player, R.id.mute));
        player.findViewById(R.id.mute).performClick();
        assertEquals("unmute", sent().getAction());
        assertEquals(R.drawable.btn_mute_off_overlay, icon(player, R.id.mute));

        List<String> seeks = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seeks.add(intent.getStringExtra("payload"));
            }
        }, new IntentFilter("seek_to"));
        // Calls the listener as a user drag to 42 would, and Player broadcasts "seek_to" with
        // payload "42".
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onProgressChanged(player.seekBar, 42, true);
        idle(10);
        assertEquals(List.of("42"), seeks);

        // Payload and total are seconds: max 200, progress 65, 65 s shown as "01:05" and 200 s as
        // "03:20".
        hear("current_pos", "65", "200");
        assertEquals(200, player.seekBar.getMax());
        assertEquals(65, player.seekBar.getProgress());
        assertEquals("01:05", player.positionText.getText().toString());
        assertEquals("03:20", player.durationText.getText().toString());
        // A negative total leaves the bar at 65. Neither update broadcasts "seek_to", since only
        // the user change recorded "42".
        hear("current_pos", "0", "-100");
        assertEquals(65, player.seekBar.getProgress());
        assertEquals(List.of("42"), seeks);
    }

    @Test
    public void favouriteTogglesBothWays() {
        Player player = open(1);
        FavoriteDbHelper store = new FavoriteDbHelper(app);
        player.findViewById(R.id.favora).performClick();
        // getAllItem joins name, path and position with nothing between them: "Track 2",
        // "tracks/track2.mp3" and "1".
        assertEquals("Track 2tracks/track2.mp31", store.getFavorites().get(0).getAllItem());
        assertEquals(R.drawable.ic_favorites, icon(player, R.id.favora));
        player.findViewById(R.id.favora).performClick();
        assertTrue(store.getFavorites().isEmpty());
        assertEquals(R.drawable.ic_favorite_border, icon(player, R.id.favora));

        // The service moves to another track; the refresh checks it at that track's index.
        store.addFavorite("Track 3", "tracks/track3.mp3", 2);
        PlayerService.trackName = "Track 3";
        PlayerService.trackPath = "tracks/track3.mp3";
        player.refreshAfterDelay();
        idle(500);
        // Track 3 at position 2 is stored, so after the 500 ms refresh the heart shows filled
        // again.
        assertEquals(R.drawable.ic_favorites, icon(player, R.id.favora));
    }

    @Test
    public void downloadCopiesTheTrackOnce() {
        Player player = open(1);
        // The copy into Download/Track 2.mp3 exists at once, but the toast and the cloud_done icon
        // appear only after 7 s of idling.
        player.findViewById(R.id.dwn).performClick();
        assertEquals(1152, file("Download", "Track 2").length());
        idle(7000);
        assertEquals(app.getString(R.string.done_download), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_cloud_done, icon(player, R.id.dwn));

        // Cleared so the next toast checked can only come from the second screen, which sees the
        // existing file, shows cloud_done and only toasts.
        ShadowToast.reset();
        Player again = open(1);
        assertEquals(R.drawable.ic_cloud_done, icon(again, R.id.dwn));
        again.findViewById(R.id.dwn).performClick();
        assertEquals(app.getString(R.string.done_download), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toneDialogSetsTheSoundsOrDownloads() {
        // Registered under the "media" authority, so the media store inserts made when a sound is
        // set land in rows.
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        Player player = open(1);
        // Each pair is an option in the tone dialog and the string its toast must start with.
        int[][] entries = {{R.id.setRingtone, R.string.done_ringtone}, {R.id.setNotification, R.string.done},
                {R.id.setAlarm, R.string.done_alarm}, {R.id.downloading, R.string.downloadStarted}};
        for (int[] entry : entries) {
            // The dialog is reopened each round because every option dismisses it.
            player.findViewById(R.id.ringtone).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.findViewById(entry[0]).performClick();
            assertFalse(dialog.isShowing());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(entry[1])));
        }
        assertTrue(file("ringtone", "Track 2").exists());
        // The ringtone, notification and alarm options each insert one row, and download inserts
        // none. The alarm is the third row, so the default alarm URI ends in 3.
        assertEquals(3, media.rows.size());
        assertTrue(media.rows.get(0).getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertTrue(media.rows.get(2).getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        assertEquals(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM).getLastPathSegment(), "3");
        assertTrue(file("Download", "Track 2").exists());
    }

    @Test
    public void homeGoesToTheLauncherAndBackLeaves() {
        Player player = open(1);
        player.findViewById(R.id.home).performClick();
        // The home button starts an intent in the launcher's CATEGORY_HOME, not an activity of
        // this app.
        assertTrue(shadowOf(player).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        player.onBackPressed();
        assertTrue(player.isFinishing());
        // A second screen is opened from the same intent and left through its back button and then
        // destroyed.
        ActivityController<Player> closed = Robolectric.buildActivity(Player.class, player.getIntent()).setup();
        closed.get().findViewById(R.id.back).performClick();
        closed.destroy();
        hear("loaded", null, null);
        // Neither screen reacts to this loaded broadcast, since both keep the play icon rather
        // than switching to pause.
        assertEquals(R.drawable.btn_playback_play, icon(player, R.id.play));
        assertEquals(R.drawable.btn_playback_play, icon(closed.get(), R.id.play));
    }
}
