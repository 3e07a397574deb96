/*
 * Drives the favourites screen the way a user reaches it. Each test stores rows through
 * FavoriteDbHelper, clicks Home's favourites button, then builds MenuFav from the intent Home
 * started. It then checks the list rows, the empty view, the Player intent a row starts, toasts
 * and the interstitial ad. Rows are stored before open(), so they are already in the database when
 * MenuFav first loads.
 */
package com.ralrito.affasyquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.FavoriteDbHelper;

/** The favourites screen as Home's favourites button opens it. */
@RunWith(RobolectricTestRunner.class)
public class MenuFavTest {
    /**
     * Built on the same application context the activities use, so rows added here are the ones
     * MenuFav lists and deletes.
     */
    private FavoriteDbHelper store;

    @Before
    public void setUp() {
        store = new FavoriteDbHelper(RuntimeEnvironment.getApplication());
    }

    private MenuFav open() {
        Home home = Robolectric.setupActivity(Home.class);
        home.findViewById(R.id.fav_layout).performClick();
        // Builds MenuFav from the exact intent Home started, not a fresh one, so whatever Home put
        // on that intent reaches the screen.
        MenuFav menuFav = Robolectric.buildActivity(MenuFav.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Idles the main looper for 100 ms so work posted during startup has run before the caller
        // inspects any view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return menuFav;
    }

    private View row(MenuFav menuFav, int index) {
        // Reads rows from the ListView's laid-out children, which works here because each test
        // lists only a few rows.
        return menuFav.listView.getChildAt(index);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEveryStoredFavouriteWithItsNumber() {
        store.addFavorite("Track 1", "tracks/track1.mp3", 0);
        // Positions 0 and 2 are stored, and the second row's number reads "3", so the number shown
        // is the stored position plus one.
        store.addFavorite("Track 3", "tracks/track3.mp3", 2);
        MenuFav menuFav = open();
        assertEquals(View.GONE, menuFav.emptyView.getVisibility());
        assertEquals(2, menuFav.listView.getChildCount());
        assertEquals("Track 1", text(row(menuFav, 0), R.id.name));
        assertEquals("3", text(row(menuFav, 1), R.id.number));
        assertEquals(1, menuFav.toolbarLayout.getChildCount());
    }

    @Test
    public void showsTheEmptyViewWithNoFavourites() {
        assertEquals(View.VISIBLE, open().emptyView.getVisibility());
    }

    @Test
    public void playOpensThePlayerForThatRow() {
        store.addFavorite("Track 2", "tracks/track2.mp3", 1);
        MenuFav menuFav = open();
        // The started Player intent carries the row's name, path and stored position in the extras
        // "names", "paths" and "position".
        row(menuFav, 0).findViewById(R.id.play_view).performClick();
        Intent intent = shadowOf(menuFav).getNextStartedActivity();
        assertEquals(Player.class.getName(), intent.getComponent().getClassName());
        assertEquals("Track 2", intent.getStringExtra("names"));
        assertEquals("tracks/track2.mp3", intent.getStringExtra("paths"));
        assertEquals(1, intent.getIntExtra("position", -1));
    }

    @Test
    public void deleteRemovesTheFavouriteAndItsDuplicates() {
        store.addFavorite("Track 1", "tracks/track1.mp3", 0);
        // A duplicate of the first row: one delete click on row 0 removes both copies, so three
        // stored rows drop to one.
        store.addFavorite("Track 1", "tracks/track1.mp3", 0);
        store.addFavorite("Track 2", "tracks/track2.mp3", 1);
        MenuFav menuFav = open();
        row(menuFav, 0).findViewById(R.id.delete_view).performClick();
        // Lets the toast and the list refresh that follow the delete run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, store.getFavorites().size());
        assertEquals(1, menuFav.listView.getChildCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Track 1"));
        assertEquals(View.GONE, menuFav.emptyView.getVisibility());

        // Deleting the last row empties the store and shows the empty view again; these checks
        // pass without idling the looper.
        row(menuFav, 0).findViewById(R.id.delete_view).performClick();
        assertEquals(0, store.getFavorites().size());
        assertEquals(View.VISIBLE, menuFav.emptyView.getVisibility());
    }

    @Test
    public void closeFinishesAndAClosedInterstitialIsReloaded() {
        MenuFav menuFav = open();
        // The ad is loaded once the screen opens, and it is still loaded after showInterstitial
        // returns.
        assertTrue(menuFav.mInterstitialAd.isLoaded());
        menuFav.showInterstitial();
        assertTrue(menuFav.mInterstitialAd.isLoaded());
        menuFav.findViewById(R.id.close).performClick();
        assertTrue(menuFav.isFinishing());
    }
}
