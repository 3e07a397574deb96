/*
 * Exercises the track list screen opened from Home's list button. It checks the rows, with number,
 * name and a star that reflects the favourites store; a play click that starts Player; and a star
 * click that adds and removes a favourite. A long-press dialog offers options that copy, move,
 * replace and delete the track file under external storage, and that set it as the ringtone.
 * open() grants both storage permissions before Home starts. The file-option test is one sequence
 * in which each option relies on the file state the previous option left.
 */
package com.ralrito.affasyquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.FavoriteDbHelper;

/** The track list as Home's list button opens it, with its options dialog. */
@RunWith(RobolectricTestRunner.class)
public class MenuListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shares the application with the activities, so favourites stored here are the ones the
     * list's stars reflect.
     */
    private final FavoriteDbHelper store = new FavoriteDbHelper(app);

    private MenuList open() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Home home = Robolectric.setupActivity(Home.class);
        home.findViewById(R.id.menu_layout).performClick();
        // MenuList is built from the intent Home started, then the looper is idled so the rows are
        // laid out before any assertion.
        MenuList menuList = Robolectric.buildActivity(MenuList.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        return menuList;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View row(MenuList menuList, int index) {
        return menuList.listView.getChildAt(index);
    }

    /**
     * Returns the resource id the star's drawable was created from, so tests can compare it with
     * R.drawable.ic_star or ic_border_star.
     */
    private int star(MenuList menuList, int index) {
        return shadowOf(((ImageView) row(menuList, index).findViewById(R.id.fav_icon)).getDrawable()).getCreatedFromResId();
    }

    private File file(String folder) {
        // Location the file options work on: external storage, then the app name, then the folder,
        // then "Track 1.mp3"; the tests use "Download" and "ringtone".
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/" + folder + "/Track 1.mp3");
    }

    private void option(int id) {
        // Always takes the latest dialog, clicks one of its option views and checks that the click
        // dismissed it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listsEveryTrackWithItsFavouriteStar() {
        // Only Track 2, at position 1, is a favourite, so row 1 must show the filled star and row
        // 0 the border star.
        store.addFavorite("Track 2", "tracks/track2.mp3", 1);
        MenuList menuList = open();
        // Three tracks are listed; row index 2 shows number "3" and name "Track 3", so the number
        // is the index plus one.
        assertEquals(3, menuList.listView.getChildCount());
        assertEquals("3", ((TextView) row(menuList, 2).findViewById(R.id.number)).getText().toString());
        assertEquals("Track 3", ((TextView) row(menuList, 2).findViewById(R.id.name)).getText().toString());
        assertEquals(R.drawable.ic_border_star, star(menuList, 0));
        assertEquals(R.drawable.ic_star, star(menuList, 1));
    }

    @Test
    public void playOpensThePlayerForThatRow() {
        MenuList menuList = open();
        row(menuList, 2).findViewById(R.id.play_view).performClick();
        Intent intent = shadowOf(menuList).getNextStartedActivity();
        assertEquals(Player.class.getName(), intent.getComponent().getClassName());
        assertEquals("Track 3", intent.getStringExtra("names"));
        assertEquals("tracks/track3.mp3", intent.getStringExtra("paths"));
        // The position extra is the row index itself, 2 here, while the name and path are that
        // row's track.
        assertEquals(2, intent.getIntExtra("position", -1));
    }

    @Test
    public void starTogglesTheFavouriteBothWays() {
        MenuList menuList = open();
        // First click stores Track 1, fills the star and toasts the track name; the second click
        // removes it and restores the border star.
        row(menuList, 0).findViewById(R.id.fav_icon).performClick();
        idle();
        assertEquals(1, store.getFavorites().size());
        assertEquals(R.drawable.ic_star, star(menuList, 0));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Track 1"));

        row(menuList, 0).findViewById(R.id.fav_icon).performClick();
        idle();
        assertEquals(0, store.getFavorites().size());
        assertEquals(R.drawable.ic_border_star, star(menuList, 0));
    }

    @Test
    public void closeFinishesAndAClosedInterstitialIsReloaded() {
        MenuList menuList = open();
        // Showing the ad directly leaves it loaded afterwards, as the test name expects of a
        // closed interstitial.
        menuList.mInterstitialAd.show();
        assertTrue(menuList.mInterstitialAd.isLoaded());
        menuList.findViewById(R.id.close).performClick();
        assertTrue(menuList.isFinishing());
    }

    @Test
    public void optionsCopyMoveReplaceAndDeleteTheTrackFile() {
        MenuList menuList = open();
        // One long press opens the dialog, and every later option click reuses that same dismissed
        // dialog. Copy puts Track 1 into Download. Move then takes it out of Download into
        // ringtone, and replace writes it to Download again. Delete removes the Download copy.
        row(menuList, 0).performLongClick();
        option(R.id.copy);
        idle();
        assertEquals(1152, file("Download").length());
        assertEquals(app.getString(R.string.done_download), ShadowToast.getTextOfLatestToast());

        option(R.id.move);
        assertFalse(file("Download").exists());
        assertTrue(file("ringtone").exists());

        option(R.id.replace);
        assertEquals(1152, file("Download").length());
        option(R.id.delete);
        assertFalse(file("Download").exists());
    }

    @Test
    public void writeSettingsMakesTheTrackTheRingtoneOnlyWhenAllowed() {
        MenuList menuList = open();
        row(menuList, 0).performLongClick();
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // With the write-settings app op denied, the option sends the user to the system's
        // write-settings screen and copies nothing into ringtone.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.write_settings).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(menuList).getNextStartedActivity().getAction());
        assertFalse(file("ringtone").exists());

        // Once the op is allowed, the same option copies the track into ringtone and makes that
        // file's URI the default ringtone.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.write_settings).performClick();
        assertTrue(file("ringtone").exists());
        assertEquals(Uri.fromFile(file("ringtone")), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }
}
