/*
 * Runs PlayerService with the service intents PlayerService.sendAction builds and delivers each
 * one to a single service instance. A LocalBroadcastManager receiver records, in order, every
 * action the service broadcasts back. Assertions read PlayerService's static flags, the media
 * player's state, the media session and the play/pause action on the foreground notification.
 * setUp resets the static fields because they belong to the class, not to the service instance. It
 * also gives every media source a 3000 ms duration, so a track ends after a little over 3 s of
 * idled looper time.
 */
package com.ralrito.affasyquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The playback service, started with the intents Player sends; ShadowMediaPlayer plays the track. */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every action the service broadcast, in arrival order; tests clear it or read its last entry.
     */
    private final List<String> heard = new ArrayList<>();
    private final BroadcastReceiver player = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            heard.add(intent.getAction());
        }
    };
    /**
     * Created on the first start only, so every later command reaches the same service instance,
     * as repeated onStartCommand calls would.
     */
    private ServiceController<PlayerService> controller;
    /**
     * Each command gets the next start id, beginning at 1.
     */
    private int startId;

    @Before
    public void setUp() {
        PlayerService.isPlaying = PlayerService.paused = PlayerService.repeatOne = PlayerService.isPrepared = false;
        PlayerService.trackName = PlayerService.trackPath = null;
        // MediaInfo takes a duration and a preparation delay: 3000 ms long and prepared with no
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"loaded", "error", "play", "pause", "next", "previous", "stop"}) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(player, filter);
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(player);
    }

    private PlayerService start(Intent intent) {
        if (controller == null) {
            controller = Robolectric.buildService(PlayerService.class, intent).create();
        }
        // Delivers the intent as a new start command, then idles 10 ms so preparing, playing and
        // the resulting broadcasts have run.
        controller.withIntent(intent).startCommand(0, ++startId);
        idle(10);
        return controller.get();
    }

    private PlayerService send(String action) {
        // sendAction starts the service through the application, and start() picks that intent up
        // from the shadow application and delivers it.
        PlayerService.sendAction(app, action, "Track 1", "tracks/track1.mp3");
        return start(shadowOf(app).getNextStartedService());
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String playbackAction(PlayerService service) {
        // The second notification action is play/pause: its title is "Pause" while a track plays
        // and "Play" while it is paused.
        return shadowOf(service).getLastForegroundNotification().actions[1].title.toString();
    }

    @Test
    public void playPauseThenPlayResumesTheSameTrack() {
        PlayerService service = send("play");
        // Kept so the resume check can prove that play after pause reuses this MediaPlayer instead
        // of creating a new one.
        MediaPlayer media = service.player.mediaPlayer;
        assertTrue(PlayerService.isPlaying);
        assertTrue(media.isPlaying());
        assertTrue(service.session.isActive());
        assertEquals("Track 1", PlayerService.trackName);
        assertEquals("loaded", heard.get(heard.size() - 1));
        assertEquals("Pause", playbackAction(service));

        send("pause");
        assertFalse(PlayerService.isPlaying);
        assertFalse(media.isPlaying());
        assertEquals("pause", heard.get(heard.size() - 1));
        assertEquals("Play", playbackAction(service));

        send("play");
        assertSame(media, service.player.mediaPlayer);
        assertTrue(media.isPlaying());
        assertTrue(PlayerService.isPlaying);
        assertEquals("Pause", playbackAction(service));
    }

    @Test
    public void stopReleasesThePlayerAndTellsPlayer() {
        PlayerService service = send("play");
        send("stop");
        // Stopping drops the service's player reference and clears isPlaying before broadcasting
        // "stop".
        assertNull(service.player);
        assertFalse(PlayerService.isPlaying);
        assertEquals("stop", heard.get(heard.size() - 1));
    }

    @Test
    public void nextAndPreviousAreLeftToPlayer() {
        send("next");
        send("previous");
        // With nothing playing, the service only broadcasts next and previous back, in order;
        // choosing the track is Player's work.
        assertEquals(List.of("next", "previous"), heard);
    }

    @Test
    public void theEndOfATrackAsksForTheNextOneUnlessRepeatingIt() {
        PlayerService service = send("play");
        heard.clear();
        // 3100 ms passes the 3000 ms duration, so the track completes; the service broadcasts only
        // "next" and clears isPlaying.
        idle(3100);
        assertEquals(List.of("next"), heard);
        assertFalse(PlayerService.isPlaying);

        send("play");
        // Setting repeatOne after playback has started still takes effect when the track ends: no
        // "next" is broadcast and the same player keeps playing.
        PlayerService.repeatOne = true;
        heard.clear();
        idle(3100);
        assertFalse(heard.contains("next"));
        assertTrue(service.player.mediaPlayer.isPlaying());
        assertTrue(PlayerService.isPlaying);
    }

    @Test
    public void seekToMovesThePosition() {
        PlayerService service = send("play");
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("seek_to").putExtra("payload", "2"));
        idle(10);
        // A "2" payload lands at 2000 ms or more but under 3000, so the seek payload is in
        // seconds.
        assertEquals(2, service.player.getCurrentPosition() / 1000);
    }

    @Test
    public void progressReachesThePlayersBar() {
        // A real Player screen is opened so the service's progress broadcasts reach its seek bar.
        Intent intent = new Intent(app, Player.class).putExtra("names", "Track 2")
                .putExtra("paths", "tracks/track2.mp3").putExtra("position", 1);
        Player screen = Robolectric.buildActivity(Player.class, intent).setup().get();
        // The first service intent is the screen's opening stop; after 500 ms its delayed play is
        // started, and that intent is delivered next.
        start(shadowOf(app).getNextStartedService());
        idle(500);
        start(shadowOf(app).getNextStartedService());
        idle(1100);
        // After 1100 ms of playback the bar's max is 3, for the 3000 ms track in seconds, and the
        // progress is 1, shown as "00:01".
        assertEquals(3, screen.seekBar.getMax());
        assertEquals(1, screen.seekBar.getProgress());
        assertEquals("00:01", screen.positionText.getText().toString());
        screen.onBackPressed();
    }

    @Test
    public void anErrorStopsTheService() {
        PlayerService service = send("play");
        // Fires the media player's error listener; within a second the service broadcasts "error",
        // drops its player, sets failed and stops itself.
        shadowOf(service.player.mediaPlayer).invokeErrorListener(1, 0);
        idle(1000);
        assertTrue(heard.contains("error"));
        assertNull(service.player);
        assertTrue(service.failed);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
