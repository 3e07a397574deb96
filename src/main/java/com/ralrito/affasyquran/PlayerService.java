/*
 * Plays one track at a time as a started service. Each command arrives as an intent action in
 * onStartCommand, with the track's name and path as extras; it resumes the paused player, loads a
 * new one, pauses, stops or mutes it, or hands next and previous to the SessionCallback. Playback
 * state is held in static fields, while the player, session, handler and receivers belong to each
 * instance. load always releases the old player first, and prepare, on the first ready state,
 * activates the session and starts a ProgressUpdater loop on the handler. updateNotification
 * rebuilds the media notification and keeps the service in the foreground.
 */
package com.ralrito.affasyquran;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Icon;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.SimpleExoPlayer;

import app.ui.PlayerEventListener;
import app.ui.ProgressUpdater;
import app.ui.ServiceReceiver;
import app.ui.SessionCallback;

/**
 * Plays the tracks that Player asks for, in the foreground with a media notification, and answers
 * Player through local broadcasts.
 */
public class PlayerService extends Service {

    /**
     * Static, so the values outlive the service instance. releasePlayer clears isPlaying and
     * paused but leaves trackName and trackPath set.
     */
    public static boolean isPlaying, paused, shuffle, repeatOne, isPrepared, isLocal;
    public static int trackIndex;
    public static String trackName, trackPath;

    public Handler handler;
    public boolean failed;
    public SimpleExoPlayer player;
    public MediaSession session;
    public SessionCallback callback;
    public ServiceReceiver seekReceiver;
    public ProgressUpdater progressUpdater;
    /**
     * The middle notification button; updateNotification fills in Pause while it is null.
     */
    public Notification.Action playbackAction;

    /** Starts the service with the action for the given track. */
    public static void sendAction(Context context, String action, String name, String path) {
        Intent intent = new Intent(context, PlayerService.class).setAction(action);
        intent.putExtra("name", name);
        intent.putExtra("path", path);
        // The action string picks the branch in onStartCommand, and actions that ignore the extras
        // still carry them.
        context.startService(intent);
    }

    /** Tells Player what happened; PlayerReceiver reads the "payload" extra. */
    public static void broadcast(PlayerService service, String action, String payload) {
        Intent intent = new Intent(action);
        intent.putExtra("payload", payload);
        // Local broadcasts reach only receivers registered in this process.
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }

    public static SimpleExoPlayer getPlayer(PlayerService service) {
        return service.player;
    }

    /** Without a player there is no progress to report. */
    public static void setPlayer(PlayerService service, SimpleExoPlayer player) {
        service.player = player;
        if (player == null) {
            // Drops any queued progress post so that none runs without a player.
            service.handler.removeCallbacks(service.progressUpdater);
        }
    }

    /** Runs on the first ready state of a track. */
    public static void prepare(PlayerService service) {
        isPrepared = true;
        service.session.setActive(true);
        service.startProgress();
    }

    public static Notification.Action createAction(PlayerService service, int icon, String title, String action) {
        Intent intent = new Intent(service, PlayerService.class).setAction(action);
        intent.putExtra("name", trackName);
        intent.putExtra("path", trackPath);
        // Using action.hashCode() as the request code keeps one PendingIntent per action, so next
        // and previous don't overwrite each other. FLAG_UPDATE_CURRENT refreshes the extras to the
        // current track.
        PendingIntent pendingIntent = PendingIntent.getService(service, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Action.Builder(Icon.createWithResource(service, icon), title, pendingIntent).build();
    }

    public static void setPlaybackAction(PlayerService service, Notification.Action action) {
        service.playbackAction = action;
        // Setting the action redraws the notification at once.
        updateNotification(service);
    }

    /** Shows the track in the foreground media notification with previous, play/pause and next. */
    public static void updateNotification(PlayerService service) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The "player" channel is made in onCreate and is required from Android O on.
            builder = new Notification.Builder(service, "player");
        } else {
            builder = new Notification.Builder(service);
        }
        if (service.playbackAction == null) {
            service.playbackAction = createAction(service, R.mipmap.ic_pause, "Pause", "pause");
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(trackName)
                .setContentText(service.getString(R.string.app_name))
                .addAction(createAction(service, R.mipmap.ic_launcher, "Previous", "previous"))
                .addAction(service.playbackAction)
                .addAction(createAction(service, R.mipmap.ic_launcher, "Next", "next"))
                .setStyle(new Notification.MediaStyle().setMediaSession(service.session.getSessionToken()).setShowActionsInCompactView(0, 1, 2));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Id 1 is used every time, so each call replaces the one foreground notification. From
            // Q on, the media playback type is declared.
            service.startForeground(1, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            service.startForeground(1, builder.build());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, which runs on the main thread, so progress posts run there.
        handler = new Handler();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("player", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        callback = new SessionCallback(this);
        session = new MediaSession(this, "PlayerService");
        session.setCallback(callback);
        seekReceiver = new ServiceReceiver(this);
        // Unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(seekReceiver, new IntentFilter("seek_to"));
        progressUpdater = new ProgressUpdater(this, new Intent("current_pos"), LocalBroadcastManager.getInstance(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent yields a null action, which matches no branch, so the service just
        // returns.
        String action = intent == null ? null : intent.getAction();
        if ("play".equals(action)) {
            String path = intent.getStringExtra("path");
            // Resumes only when paused with a live player on the same path. load sets trackPath
            // whenever it makes a player, and the player check comes first. Any other play, such
            // as one for a different path, loads from scratch.
            if (paused && player != null && trackPath.equals(path)) {
                player.setPlayWhenReady(true);
                paused = false;
                isPlaying = true;
                startProgress();
            } else {
                load(intent.getStringExtra("name"), path);
            }
            callback.onPlay();
        } else if ("pause".equals(action) && player != null) {
            player.setPlayWhenReady(false);
            paused = true;
            isPlaying = false;
            callback.onPause();
        } else if ("stop".equals(action)) {
            releasePlayer();
            // The payload is null for stop.
            broadcast(this, "stop", null);
        } else if ("next".equals(action)) {
            callback.onSkipToNext();
        } else if ("previous".equals(action)) {
            callback.onSkipToPrevious();
        } else if ("mute".equals(action) && player != null) {
            player.setVolume(0f);
        } else if ("unmute".equals(action) && player != null) {
            player.setVolume(1f);
        }
        // The system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    /** Loads the asset at path into a new player, which starts it once it is ready. */
    public final void load(String name, String path) {
        // The old player goes first, so at most one exists. isPrepared goes false so that prepare
        // runs again on the new track's first ready state.
        releasePlayer();
        trackName = name;
        trackPath = path;
        isPrepared = false;
        player = new SimpleExoPlayer(this);
        player.addListener(new PlayerEventListener(this));
        player.play(path);
    }

    public final void startProgress() {
        // Removing before posting keeps a single updater chain, however often this is called.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    public final void releasePlayer() {
        if (player != null) {
            player.release();
        }
        // setPlayer with null also cancels the progress posts.
        setPlayer(this, null);
        isPlaying = false;
        paused = false;
    }

    @Override
    public void onDestroy() {
        // Releases the player first, then unregisters the seek receiver, then releases the
        // session.
        releasePlayer();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(seekReceiver);
        session.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients talk through started intents and local broadcasts.
        return null;
    }
}
