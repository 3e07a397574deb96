/*
 * Screen that plays a track named by the launching intent and drives the playback service by
 * sending it string actions, while mirroring the service's static flags in its button images.
 * onCreate reads the intent's name, path and position, loads favorites, sets up ads and views,
 * then registers a local broadcast receiver. If neither the requested name nor path matches the
 * service's current track, it sends "stop" and schedules a play. Next and previous move an index
 * through two parallel resource arrays. Tracks can also be copied from the app assets to external
 * storage, either as a download or as a MediaStore entry set as the default ringtone, notification
 * or alarm sound.
 */
package com.ralrito.affasyquran;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AlarmOptionListener;
import app.ui.PlayRunnable;
import app.ui.DownloadFinishedTask;
import app.ui.DownloadOptionListener;
import app.ui.FavoriteDbHelper;
import app.ui.FavoriteItem;
import app.ui.InterstitialListener;
import app.ui.NotificationOptionListener;
import app.ui.PlayerReceiver;
import app.ui.RingtoneOptionListener;
import app.ui.ResetScaleRunnable;
import app.ui.SeekBarListener;
import app.ui.UpdateUiRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class Player extends AppCompatActivity implements View.OnClickListener {

    /**
     * Parts of the last value passed to formatTime, written as a side effect of each call.
     */
    public int seconds, minutes, hours;
    public TextView infoText, positionText, durationText;
    public ImageView backButton, downloadButton, repeatButton, shuffleButton, coverImage, homeButton, ringtoneButton, favoriteButton, previousButton, playButton, nextButton, muteButton;
    public RelativeLayout progressLayout, adContainer;
    public TextView titleView;
    public SeekBar seekBar;
    /**
     * Parallel arrays loaded from resources in initViews: entry i of trackNames belongs with entry
     * i of trackPaths, and trackIndex indexes both.
     */
    public String[] trackNames, trackPaths;
    /**
     * The track from the launching intent; play/pause, mute, favorite, download and tone actions
     * all use these two fields, while playNext and playPrevious change only trackIndex.
     */
    public String trackName, trackPath;
    /**
     * Starts from the "position" extra, or 0 when the extra is absent.
     */
    public int trackIndex;
    public LinearLayout ringtoneOption, notificationOption, alarmOption, downloadOption;
    public AlertDialog dialog;
    public InterstitialAd interstitialAd;
    public AdView adView;
    /**
     * Kept only in this activity and flipped by the mute button, so it starts false on every new
     * instance.
     */
    public boolean muted = false;
    public IntentFilter intentFilter;
    /**
     * Stays null until onCreate, which is why onBackPressed checks it before unregistering.
     */
    public LocalBroadcastManager localBroadcastManager = null;
    public FavoriteDbHelper favoritesStore;
    /**
     * Reloaded in onCreate and onResume, on every isFavorite call and after each favorite toggle.
     */
    public ArrayList<FavoriteItem> favorites = new ArrayList<>();
    /**
     * Built with this activity and registered in registerPlayerReceiver for the nine player
     * actions.
     */
    public final BroadcastReceiver receiver = new PlayerReceiver(this);

    // Static entry points used by the player's helper classes
    public static void sendCommand(Player player, String action, String payload) {
        player.sendLocalBroadcast(action, payload);
    }

    public static void nextFrom(Player player) {
        player.playNext();
    }

    public static void previousFrom(Player player) {
        player.playPrevious();
    }

    public static void updatePlayButtonFor(Player player, boolean start) {
        player.setPlayingState(start);
    }

    public static void resetPlayerUi(Player player) {
        player.resetProgress();
    }

    /**
     * The second argument is compared as the album part of the favorite key; callers in this class
     * pass trackPath there.
     */
    public static boolean isFavoriteFor(Player player, String name, String album, int id) {
        return player.isFavorite(name, album, id);
    }

    /**
     * Zeroes the seek bar and both time labels, then shows the play icon through
     * setPlayingState(false), which also makes progressLayout visible.
     */
    public final void resetProgress() {
        seekBar.setProgress(0);
        positionText.setText("00:00");
        durationText.setText("00:00");
        setPlayingState(false);
    }

    /**
     * Shows nothing if the interstitial is missing or still loading; no new load is requested
     * here.
     */
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * The no-argument Handler is bound to the calling thread's looper, so UpdateUiRunnable runs on
     * that thread 500 ms later; playNext and playPrevious call this whether or not they changed
     * track.
     */
    public final void refreshAfterDelay() {
        new Handler().postDelayed(new UpdateUiRunnable(this), 500);
    }

    /**
     * Shrinks the view to 90% straight away and posts ResetScaleRunnable for the same view 80 ms
     * later.
     */
    public void ViewAnimation(View view) {
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        new Handler().postDelayed(new ResetScaleRunnable(this, view), 80);
    }

    /**
     * Returns a value from 0 to bound - 1, for example 0 to 9 for bound 10; a bound of zero or
     * less makes nextInt throw IllegalArgumentException.
     */
    public final int randomIndex(int bound) {
        return new Random().nextInt(bound);
    }

    /**
     * The receiver is unregistered on back press, and again in onDestroy for every other way out.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onClick(View view) {
        // Every button wired in setClickListeners ends up in handleClick.
        handleClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views exist only after setContentView, favoritesStore must exist before
        // initViews calls isFavorite, and localBroadcastManager must be set before initPlayback
        // registers the receiver.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playerdialog);

        // getStringExtra returns null for a missing extra, and initPlayback calls
        // trackName.equals, so the launching intent must supply both "names" and "paths".
        trackName = getIntent().getStringExtra("names");
        trackPath = getIntent().getStringExtra("paths");
        trackIndex = getIntent().getIntExtra("position", 0);

        Log.d("devlog", "Position comming is : " + trackIndex);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        favoritesStore = new FavoriteDbHelper(this);
        favorites = favoritesStore.getFavorites();

        initAds();
        initViews();
        initPlayback();
    }


    /**
     * Registers the receiver first, then sets the play button from PlayerService.isPlaying. A
     * restart happens only when both fields differ from the service's: with the service on
     * A/pathA, an intent for B/pathB sends "stop" and runs PlayRunnable after 500 ms, but an
     * intent for A/pathB changes nothing.
     */
    public final void initPlayback() {
        registerPlayerReceiver();
        setPlayingState(PlayerService.isPlaying);
        if (!trackName.equals(PlayerService.trackName) && !trackPath.equals(PlayerService.trackPath)) {
            PlayerService.sendAction(this, "stop", trackName, trackPath);
            new Handler().postDelayed(new PlayRunnable(this), 500);
        }
    }

    @Override
    public void onDestroy() {
        // Runs on every way the activity ends, including after onBackPressed has already
        // unregistered the same receiver.
        localBroadcastManager.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the store and re-reads favorites, then rechecks the downloaded file, so the
        // icons match the current state at each resume.
        favoritesStore = new FavoriteDbHelper(this);
        favorites = favoritesStore.getFavorites();
        updateDownloadIcon(trackName);
    }

    /**
     * Must run after initViews has found every button; the cover image, title and info text get no
     * listener.
     */
    public final void setClickListeners() {
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        ringtoneButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * The receiver only hears these nine action names, and LocalBroadcastManager only delivers
     * broadcasts sent inside this app's process.
     */
    public final void registerPlayerReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("loaded");
        intentFilter.addAction("error");
        intentFilter.addAction("buffering");
        intentFilter.addAction("current_pos");
        intentFilter.addAction("play");
        intentFilter.addAction("pause");
        intentFilter.addAction("previous");
        intentFilter.addAction("next");
        intentFilter.addAction("stop");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    /**
     * The banner is built with the application context, added to ad_container and loaded at once;
     * the interstitial starts loading here so showInterstitial can find it ready later.
     */
    public void initAds() {
        MobileAds.initialize(this);
        adContainer = findViewById(R.id.ad_container);
        adView = new AdView(this.getApplicationContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.ad_banner));
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new InterstitialListener(this));
    }

    /**
     * Moves only while trackIndex is below the last position. In shuffle mode it picks any index,
     * which may be the current one; otherwise it adds one. With 10 tracks, index 3 goes to 4,
     * while index 9 sends nothing and only schedules the UI refresh.
     */
    public final void playNext() {
        try {
            if (trackIndex < trackNames.length - 1) {
                if (PlayerService.shuffle) {
                    trackIndex = randomIndex(trackNames.length);
                } else {
                    trackIndex++;
                }
                Log.d("devlog", "counter next : " + trackIndex);
                PlayerService.sendAction(this, "play", trackNames[trackIndex], trackPaths[trackIndex]);
            }
        } catch (Exception e) {
            // Any exception, such as the arrays not being loaded yet, is printed, and the refresh
            // below still runs.
            e.printStackTrace();
        }
        refreshAfterDelay();
    }

    /**
     * Mirrors playNext: it acts only while trackIndex is above 0, even in shuffle mode, where the
     * new index can be any position including a later one.
     */
    public final void playPrevious() {
        try {
            if (trackIndex > 0) {
                if (PlayerService.shuffle) {
                    trackIndex = randomIndex(trackNames.length);
                } else {
                    trackIndex--;
                }
                Log.d("devlog", "counter previous : " + trackIndex);
                PlayerService.sendAction(this, "play", trackNames[trackIndex], trackPaths[trackIndex]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshAfterDelay();
    }


    /**
     * Looks up every view, sets the repeat, shuffle, favorite and download icons from
     * PlayerService flags and stored data, loads the track arrays, and wires the click listeners
     * last, after all buttons exist.
     */
    public final void initViews() {
        coverImage = findViewById(R.id.coverimage);
        favoriteButton = findViewById(R.id.favora);
        downloadButton = findViewById(R.id.dwn);
        repeatButton = findViewById(R.id.repeat);
        previousButton = findViewById(R.id.previous);
        playButton = findViewById(R.id.play);
        nextButton = findViewById(R.id.next);
        shuffleButton = findViewById(R.id.shuffle);
        titleView = findViewById(R.id.firstText);
        infoText = findViewById(R.id.infoText);
        progressLayout = findViewById(R.id.progresslayout);
        muteButton = findViewById(R.id.mute);
        ringtoneButton = findViewById(R.id.ringtone);
        homeButton = findViewById(R.id.home);
        backButton = findViewById(R.id.back);
        positionText = findViewById(R.id.start_t);
        durationText = findViewById(R.id.end_t);
        seekBar = findViewById(R.id.playerSeekBar);
        // The listener receives this activity, so seek changes are handled outside this class.
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        if (PlayerService.repeatOne) {
            repeatButton.setImageResource(R.drawable.btn_repeat_on);
        }
        if (PlayerService.shuffle) {
            shuffleButton.setImageResource(R.drawable.btn_shuffle_on);
        }
        // The favorite key is built from trackName, trackPath and trackIndex, the same three
        // values used when adding or deleting.
        if (isFavorite(trackName, trackPath, trackIndex)) {
            favoriteButton.setImageResource(R.drawable.ic_favorites);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favorite_border);
        }
        if (isFavorite(trackName, trackPath, trackIndex)) {
            favoriteButton.setImageResource(R.drawable.ic_favorites);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favorite_border);
        }
        titleView.setText(trackName);
        updateDownloadIcon(trackName);
        Resources res = getApplicationContext().getResources();
        // Both arrays must have the same length, since playNext and playPrevious index them with
        // the same trackIndex.
        trackNames = res.getStringArray(R.array.trackNames);
        trackPaths = res.getStringArray(R.array.trackPaths);
        setClickListeners();
    }

    /**
     * Re-reads the whole list from the store on every call. It then compares each item's
     * getAllItem() with the concatenation name + album + id: "A", "x/a.mp3" and 3 give "Ax/a.mp3"
     * + "3" = "Ax/a.mp3" followed by 3. A null list gives false, and duplicates still give true.
     */
    public final boolean isFavorite(String name, String album, int id) {
        favorites = favoritesStore.getFavorites();
        boolean found = false;
        if (favorites != null) {
            for (int i = 0; i < favorites.size(); i++) {
                if (favorites.get(i).getAllItem().equals(name + album + id)) {
                    found = true;
                }
            }
        }
        return found;
    }

    /**
     * Only checks whether <external storage>/<app_name>/Download/<name>.mp3 exists, choosing the
     * done icon or the get icon; it never creates anything.
     */
    public void updateDownloadIcon(String name) {
        String SDcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir;
        dir = new File(SDcardPath + "/" + getString(R.string.app_name) + "/Download/");
        // java.io.File drops the trailing separator of dir, so adding "/" gives exactly one slash
        // before the file name.
        File down = new File(dir + "/" + name + ".mp3");
        if (down.exists()) {
            downloadButton.setImageResource(R.drawable.ic_cloud_done);
        } else {
            downloadButton.setImageResource(R.drawable.ic_get_app);
        }
    }

    /**
     * The extra is always stored under "payload". If the action is one of the nine registered
     * names, this activity's own receiver also gets it.
     */
    public final void sendLocalBroadcast(String action, String path) {
        Intent intent = new Intent(action);
        intent.putExtra("payload", path);
        localBroadcastManager.sendBroadcast(intent);
    }

    public final void handleClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                ViewAnimation(backButton);
                // finish() ends the activity, and onDestroy then unregisters the receiver.
                finish();
                break;
            case R.id.play:
                ViewAnimation(playButton);
                // The service's paused flag decides whether "play" or "pause" is sent; the play
                // icon is not changed in this branch.
                if (PlayerService.paused) {
                    PlayerService.sendAction(this, "play", trackName, trackPath);
                } else {
                    PlayerService.sendAction(this, "pause", trackName, trackPath);
                }
                break;
            case R.id.mute:
                ViewAnimation(muteButton);
                // The icon and the action sent both follow the local muted flag, not any state
                // read from the service.
                if (muted) {
                    muted = false;
                    muteButton.setImageResource(R.drawable.btn_mute_off_overlay);
                    PlayerService.sendAction(this, "unmute", trackName, trackPath);
                } else {
                    muted = true;
                    PlayerService.sendAction(this, "mute", trackName, trackPath);
                    muteButton.setImageResource(R.drawable.ic_mute_on);
                }
                break;
            case R.id.shuffle:
                ViewAnimation(shuffleButton);
                // The icon is picked from the current flag before the flag is flipped, so it shows
                // the new state: with shuffle false, the on icon is set and the flag becomes true.
                if (PlayerService.shuffle) {
                    shuffleButton.setImageResource(R.drawable.btn_shuffle_off);
                } else {
                    shuffleButton.setImageResource(R.drawable.btn_shuffle_on);
                }
                PlayerService.shuffle = !PlayerService.shuffle;
                break;
            case R.id.repeat:
                ViewAnimation(repeatButton);
                // Same pattern as shuffle, applied to PlayerService.repeatOne.
                if (PlayerService.repeatOne) {
                    repeatButton.setImageResource(R.drawable.btn_repeat_off);
                } else {
                    repeatButton.setImageResource(R.drawable.btn_repeat_on);
                }
                PlayerService.repeatOne = !PlayerService.repeatOne;
                break;
            case R.id.dwn:
                ViewAnimation(downloadButton);
                // download either reports an existing file or starts the copy; the interstitial is
                // then shown if it has loaded.
                download(trackName, trackPath);
                showInterstitial();
                break;
            case R.id.favora:
                ViewAnimation(favoriteButton);
                // Removes the track when its key is present and adds it otherwise, then reloads
                // the list. Each branch shows a toast naming the track, and the interstitial is
                // shown only on removal.
                if (isFavorite(trackName, trackPath, trackIndex)) {
                    favoriteButton.setImageResource(R.drawable.ic_favorite_border);
                    favoritesStore.deleteFavorite(trackName, trackPath, trackIndex);
                    favorites = favoritesStore.getFavorites();
                    showInterstitial();
                    Toast.makeText(getApplicationContext(), "تم حدف : " + trackName + " من المفضلة", Toast.LENGTH_SHORT).show();
                } else {
                    favoriteButton.setImageResource(R.drawable.ic_favorites);
                    favoritesStore.addFavorite(trackName, trackPath, trackIndex);
                    favorites = favoritesStore.getFavorites();
                    Toast.makeText(getApplicationContext(), "تمت إضافة : " + trackName + " إلى المفضلة", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.previous:
                ViewAnimation(previousButton);
                // These buttons only send an action to the service; playPrevious and playNext are
                // reached through the static previousFrom and nextFrom forwarders.
                PlayerService.sendAction(this, "previous", trackName, trackPath);
                break;
            case R.id.next:
                ViewAnimation(nextButton);
                PlayerService.sendAction(this, "next", trackName, trackPath);
                break;
            case R.id.ringtone:
                ViewAnimation(ringtoneButton);
                // The tone dialog receives the current track's name and asset path, not the array
                // entry at trackIndex.
                showToneDialog(trackName, trackPath);
                break;
            case R.id.home:
                ViewAnimation(homeButton);
                // Opens the launcher in a new task; this activity is not finished, so its receiver
                // stays registered.
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(home);
                break;
        }
    }

    /**
     * Copies the asset at path to <external storage>/<app_name>/ringtone/<name>.mp3, asks the
     * media scanner to scan it, replaces any MediaStore row for that path with one flagged only as
     * a notification, and makes the new row the default notification sound.
     */
    public void setAsNotification(String name, String path) {
        AssetManager assetManager = getApplicationContext().getAssets();
        InputStream in = null;
        FileOutputStream out = null;
        String SDcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir;
        dir = new File(SDcardPath + "/" + getString(R.string.app_name) + "/ringtone/");
        // mkdirs also creates any missing parent folders.
        if (!dir.exists()) {
            new File(SDcardPath + "/" + getString(R.string.app_name) + "/ringtone/").mkdirs();
        }
        try {
            in = assetManager.open(path);
            // FileOutputStream without append truncates, so an existing file of the same name is
            // overwritten.
            out = new FileOutputStream(dir + "/" + name + ".mp3");
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at the end, and only the bytes read are written, so a 2500-byte
            // asset is written as 1024, 1024 and 452 bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Returning here skips the scan and the MediaStore steps; the finally block still
            // closes both streams.
            Log.e("tag", "Failed to copy asset file: " + name, e);
            return;
        } finally {
            // Errors while closing are ignored, so the copy result depends only on the try block.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        // The media scan request and the MediaStore registration below run only when the copy
        // succeeded.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dir + "/" + name + ".mp3")));
        File newSoundFile = new File(dir + "/" + name + ".mp3");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, newSoundFile.getName());
        values.put(MediaStore.MediaColumns.SIZE, newSoundFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());
        // Deleting rows whose DATA equals this path before the insert keeps one row per file when
        // the same track is set again.
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{newSoundFile.getAbsolutePath()});
        Uri newUri = getContentResolver().insert(uri, values);
        // The Uri returned by insert becomes the default sound for TYPE_NOTIFICATION.
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);
        Toast.makeText(getApplicationContext(), getString(R.string.done), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same steps as setAsNotification with the ringtone flag and type. Both write the same file in
     * the same folder, and each call deletes the earlier row for that path, so the row's flags
     * always match the last call.
     */
    public void setAsRingtone(String name, String path) {
        AssetManager assetManager = getApplicationContext().getAssets();
        InputStream in = null;
        FileOutputStream out = null;
        String SDcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir;
        dir = new File(SDcardPath + "/" + getString(R.string.app_name) + "/ringtone/");
        if (!dir.exists()) {
            new File(SDcardPath + "/" + getString(R.string.app_name) + "/ringtone/").mkdirs();
        }
        try {
            in = assetManager.open(path);
            out = new FileOutputStream(dir + "/" + name + ".mp3");
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + name, e);
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        // The scan request is sent only after the copy finished without an IOException.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dir + "/" + name + ".mp3")));
        File newSoundFile = new File(dir + "/" + name + ".mp3");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, newSoundFile.getName());
        values.put(MediaStore.MediaColumns.SIZE, newSoundFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{newSoundFile.getAbsolutePath()});
        Uri newUri = getContentResolver().insert(uri, values);
        // The newly inserted row becomes the default sound for TYPE_RINGTONE.
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
        Toast.makeText(getApplicationContext(), getString(R.string.done_ringtone), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same copy, scan and MediaStore replacement as setAsRingtone, but only IS_ALARM is true and
     * the result becomes the default TYPE_ALARM sound.
     */
    public void setAsAlarm(String name, String path) {
        AssetManager assetManager = getApplicationContext().getAssets();
        InputStream in = null;
        FileOutputStream out = null;
        String SDcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(SDcardPath + "/" + getString(R.string.app_name) + "/ringtone/");
        if (!dir.exists()) {
            new File(SDcardPath + "/" + getString(R.string.app_name) + "/ringtone/").mkdirs();
        }
        try {
            in = assetManager.open(path);
            out = new FileOutputStream(dir + "/" + name + ".mp3");
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + name, e);
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dir + "/" + name + ".mp3")));
        File newSoundFile = new File(dir + "/" + name + ".mp3");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, newSoundFile.getName());
        values.put(MediaStore.MediaColumns.SIZE, newSoundFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{newSoundFile.getAbsolutePath()});
        Uri newUri = getContentResolver().insert(uri, values);
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, newUri);
        Toast.makeText(getApplicationContext(), getString(R.string.done_alarm), Toast.LENGTH_SHORT).show();
    }

    /**
     * A file already in the Download folder is never copied again; the done icon and toast are
     * shown instead. Otherwise filename is passed on as the asset path.
     */
    public void download(String name, String filename) {
        String SDcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        File dir;

        dir = new File(SDcardPath + "/" + getString(R.string.app_name) + "/Download/");
        File down = new File(dir + "/" + name + ".mp3");
        if (down.exists()) {
            downloadButton.setImageResource(R.drawable.ic_cloud_done);
            Toast.makeText(getApplicationContext(), getString(R.string.done_download), Toast.LENGTH_SHORT).show();

        } else {
            copyToDownloads(name, filename);
        }
    }

    /**
     * Shows the start toast before copying, then copies the asset into the Download folder in the
     * same 1024-byte loop as the tone methods.
     */
    public void copyToDownloads(String name, String path) {
        Toast.makeText(getApplicationContext(), getString(R.string.downloadStarted) + " " + name, Toast.LENGTH_SHORT).show();
        AssetManager assetManager = getApplicationContext().getAssets();
        InputStream in = null;
        FileOutputStream out = null;
        String SDcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir;
        dir = new File(SDcardPath + "/" + getString(R.string.app_name) + "/Download/");
        if (!dir.exists()) {
            new File(SDcardPath + "/" + getString(R.string.app_name) + "/Download/").mkdirs();
        }
        try {
            in = assetManager.open(path);
            out = new FileOutputStream(dir + "/" + name + ".mp3");
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // There is no early return here, but nothing runs after the finally block anyway.
            Log.e("tag", "Failed to copy asset file: " + name, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                    // DownloadFinishedTask is posted 7000 ms later whenever the output file was
                    // opened and then closed without error, even if copying stopped on an
                    // exception; if the asset could not be opened, out stays null and nothing is
                    // posted.
                    new Handler().postDelayed(new DownloadFinishedTask(this), 7000);
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Builds a cancelable dialog from the dialog layout and keeps it in the dialog field. Each of
     * the four option rows gets its own listener carrying this activity, the name and the path.
     */
    public void showToneDialog(String name, String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog, null);
        builder.setView(view).setCancelable(true);
        dialog = builder.create();
        dialog.show();
        // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn; getWindow
        // is called after show().
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        notificationOption = view.findViewById(R.id.setNotification);
        ringtoneOption = view.findViewById(R.id.setRingtone);
        alarmOption = view.findViewById(R.id.setAlarm);
        downloadOption = view.findViewById(R.id.downloading);
        notificationOption.setOnClickListener(new NotificationOptionListener(this, name, path));
        ringtoneOption.setOnClickListener(new RingtoneOptionListener(this, name, path));
        alarmOption.setOnClickListener(new AlarmOptionListener(this, name, path));
        downloadOption.setOnClickListener(new DownloadOptionListener(this, name, path));
    }

    /**
     * The pause icon and hidden progress layout appear only when start is true and the service is
     * not paused; start true with paused true still shows the play icon and the progress layout.
     * The value 8 is View.GONE.
     */
    public final void setPlayingState(boolean start) {
        if (start && !PlayerService.paused) {
            playButton.setImageResource(R.drawable.btn_playback_pause);
            progressLayout.setVisibility(8);
        } else {
            playButton.setImageResource(R.drawable.btn_playback_play);
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds and pads each to two digits with
     * the default locale. 3725 gives 1, 2 and 5, so "01:02:05"; 125 has no hours and gives
     * "02:05".
     */
    @SuppressLint("DefaultLocale")
    public String formatTime(int totalSeconds) {
        hours = totalSeconds / 3600;
        minutes = totalSeconds % 3600 / 60;
        seconds = totalSeconds % 60;
        if (hours == 0) {
            return String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
        } else {
            return String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
        }
    }

}
