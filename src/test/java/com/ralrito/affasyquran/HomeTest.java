/*
 * Drives Home under Robolectric, opening a fresh activity with setupActivity and reading what it
 * did from shadows: the latest alert dialog, the latest toast and the next started activity.
 * Helpers make an intent resolvable by registering a default activity with the shadow package
 * manager, and build expected links by joining one or two string resources. Tests cover the
 * consent form and banner, the storage and write-settings checks before the list opens, and the
 * favourites button. They also cover link icons with and without an app to open them, rating with
 * a store fallback, and the exit dialog.
 */
package com.ralrito.affasyquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.widget.RelativeLayout;

import org.robolectric.RuntimeEnvironment;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Home as the app opens it: consent, the list and favourites buttons, the links and the exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same two permissions that Options checks; the grant tests pass both.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Home open() {
        return Robolectric.setupActivity(Home.class);
    }

    /**
     * Until this runs, nothing resolves the intent, which is how the tests reach Home's toast
     * branches.
     */
    private void resolvable(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "Viewer";
        info.isDefault = true;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private Intent nextStarted(Home home) {
        // getNextStartedActivity removes the intent it returns, so a later call gives the next one
        // or null.
        return shadowOf(home).getNextStartedActivity();
    }

    private String link(int first, int second) {
        // A second id of 0 adds nothing, so link(store_link, 0) is just that string.
        return app.getString(first) + (second == 0 ? "" : app.getString(second));
    }

    @Test
    public void unknownConsentShowsTheFormWhoseButtonStoresConsentAndLoadsTheBanner() {
        Home home = open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Before the button is clicked, the container is empty and no banner has been added.
        assertEquals(0, ((RelativeLayout) home.findViewById(R.id.adContainer)).getChildCount());

        dialog.findViewById(R.id.consent_form_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, home.adContainer.getChildCount());
        assertTrue(home.adContainer.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // Stored: the next Home loads the banner at once and shows no form.
        ShadowAlertDialog.reset();
        Home next = open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, next.adContainer.getChildCount());
    }

    @Test
    public void nonPersonalizedConsentLoadsNothing() {
        // The status is stored before Home opens. The adContainer field stays null here, while in
        // the unknown-consent test it is set.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Home home = open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(home.adContainer);
    }

    @Test
    public void consentTextOpensTheStoreOrSaysThereIsNone() {
        Home home = open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.consent_text).performClick();
        // With no store activity registered yet, the click toasts noStore and starts nothing.
        assertEquals(app.getString(R.string.noStore), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(home));

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(link(R.string.google_play, 0)));
        // Once the google_play link resolves, the same click starts it.
        resolvable(store);
        dialog.findViewById(R.id.consent_text).performClick();
        assertEquals(store.getData(), nextStarted(home).getData());
    }

    @Test
    public void listButtonAsksForStorageThenOpensTheList() {
        Home home = open();
        home.findViewById(R.id.menu_layout).performClick();
        // With storage not granted, the click requests it; Robolectric records that as a started
        // ACTION_REQUEST_PERMISSIONS intent with request code 1.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(home).getAction());
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);

        // The result callback is called directly with both permissions denied.
        home.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Opps..Permission Denied", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(home));

        // Granted both in the shadow app and in the result arrays before the callback.
        shadowOf(app).grantPermissions(STORAGE);
        home.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MenuList.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void listButtonNeedsTheRightToWriteSettings() {
        shadowOf(app).grantPermissions(STORAGE);
        Home home = open();
        // MODE_ERRORED marks write settings as not allowed, so the click opens the
        // manage-write-settings screen for this package instead.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        home.findViewById(R.id.menu_layout).performClick();
        Intent settings = nextStarted(home);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Once the mode is allowed, the same click opens the list.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        home.findViewById(R.id.menu_layout).performClick();
        assertEquals(MenuList.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void favouritesButtonOpensFavourites() {
        Home home = open();
        home.findViewById(R.id.fav_layout).performClick();
        assertEquals(MenuFav.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void linkIconsOpenWhatCanBeOpenedAndToastOtherwise() {
        Home home = open();
        Intent moreApps = new Intent(Intent.ACTION_VIEW, Uri.parse(link(R.string.market_dev_link, R.string.more_apps_link)));
        Intent website = new Intent(Intent.ACTION_VIEW, Uri.parse(link(R.string.store_link, 0)));
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // With nothing resolvable, each of the three icons toasts toast_no_app; the toast is reset
        // first so that the latest toast belongs to this click.
        for (int id : new int[]{R.id.option_layout, R.id.option_icon, R.id.extra_icon}) {
            ShadowToast.reset();
            home.findViewById(id).performClick();
            assertEquals(app.getString(R.string.toast_no_app), ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(home));
        }
        resolvable(moreApps);
        resolvable(website);
        resolvable(share);
        home.findViewById(R.id.option_layout).performClick();
        assertEquals(moreApps.getData(), nextStarted(home).getData());
        // Read right after the click, the layout is still at the pressed 0.9 scale.
        assertEquals(0.9f, home.optionLayout.getScaleX(), 0.001f);
        home.findViewById(R.id.option_icon).performClick();
        Intent shared = nextStarted(home);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The shared text ends with the store link followed by the package name.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(link(R.string.appstore_link, 0) + app.getPackageName()));
        home.findViewById(R.id.extra_icon).performClick();
        assertEquals(website.getData(), nextStarted(home).getData());
    }

    @Test
    public void rateOpensTheMarketOrFallsBackToTheStoreAddress() {
        Home home = open();
        home.findViewById(R.id.extra_layout).performClick();
        // Without activity checks, Robolectric records any started intent, so rate starts the
        // market link.
        assertEquals(link(R.string.market_link, 0) + app.getPackageName(), nextStarted(home).getDataString());

        // With checks on, starting an intent that nothing resolves throws, so Home falls back to
        // the store address registered below.
        shadowOf(app).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(link(R.string.appstore_link, 0) + app.getPackageName()));
        resolvable(store);
        home.findViewById(R.id.extra_layout).performClick();
        assertEquals(store.getData(), nextStarted(home).getData());
    }

    @Test
    public void backAsksBeforeLeaving() {
        Home home = open();
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // A back press shows the exit dialog instead of finishing.
        assertFalse(home.isFinishing());
        exit.findViewById(R.id.cancel_button).performClick();
        assertFalse(exit.isShowing());
        // Cancel closes the dialog and opens the market link for this package.
        assertEquals(link(R.string.market_link, 0) + app.getPackageName(), nextStarted(home).getDataString());

        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exit_text).performClick();
        // The exit text finishes the activity.
        assertTrue(home.isFinishing());
    }
}
