/*
 * Runs the home screen of the app. onCreate requests an ad-consent status update and attaches a
 * click listener, built with this activity, to each of six menu views. The back key opens an exit
 * dialog instead of closing the screen. The public helpers open the rating, more-apps, website and
 * share intents, build the consent and exit dialogs, play a press animation, add a banner ad and
 * ask for storage permissions. A request made with code 1 and granted leads on to MenuList through
 * onRequestPermissionsResult.
 */
package com.ralrito.affasyquran;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ads.consent.ConsentInformation;

import app.ui.ConsentUpdateListener;
import app.ui.HomeCancelClickListener;
import app.ui.HomeConsentAcceptListener;
import app.ui.HomeExitClickListener;
import app.ui.HomeExtraClickListener;
import app.ui.HomeExtraIconClickListener;
import app.ui.HomeFavClickListener;
import app.ui.HomeLinkClickListener;
import app.ui.HomeMenuClickListener;
import app.ui.HomeOptionClickListener;
import app.ui.HomeOptionIconClickListener;
import app.ui.HomeResetScaleRunnable;

import java.util.ArrayList;
import java.util.List;

public class Home extends AppCompatActivity {

    public AdView adView;
    public RelativeLayout adContainer;
    public AlertDialog dialog;
    /**
     * Public fields, assigned in onCreate and null before it runs.
     */
    public RelativeLayout menuLayout, favLayout, optionLayout, extraLayout;
    public ImageView optionIcon, extraIcon;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Runs right after setContentView and before the menu views are looked up; its result goes
        // to ConsentUpdateListener, which is given this activity.
        requestConsent();
        //initialiser pour les boutons du menu des icônes
        menuLayout = findViewById(R.id.menu_layout);
        favLayout = findViewById(R.id.fav_layout);
        extraIcon = findViewById(R.id.extra_icon);
        optionLayout = findViewById(R.id.option_layout);
        optionIcon = findViewById(R.id.option_icon);
        extraLayout = findViewById(R.id.extra_layout);

        // Each listener is given this activity, so it can reach its public fields and methods.
        menuLayout.setOnClickListener(new HomeMenuClickListener(this));
        favLayout.setOnClickListener(new HomeFavClickListener(this));
        optionLayout.setOnClickListener(new HomeOptionClickListener(this));
        optionIcon.setOnClickListener(new HomeOptionIconClickListener(this));
        extraLayout.setOnClickListener(new HomeExtraClickListener(this));
        extraIcon.setOnClickListener(new HomeExtraIconClickListener(this));

    }


    @Override
    public void onBackPressed() {
        // super is never called, so the back key alone does not finish the activity; leaving goes
        // through the exit dialog's listeners.
        showExitDialog();
    }

    @Override

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        /*
         * permet de verifier si l'operation est terminer avec success ou echec
         * */
        if (permissions.length > 0 && ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            // Code 1 is the code requestStoragePermissions uses; other codes get only the toast.
            if (requestCode == 1) {
                startActivity(new Intent(getApplicationContext(), MenuList.class));
            }
            Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Opps..Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns true only when both storage permissions are already held. Otherwise it passes the
     * missing ones with request code 1 to ActivityCompat.requestPermissions and returns false, and onRequestPermissionsResult
     * handles code 1.
     */
    public final boolean requestStoragePermissions() {
        // Both states are read before any request so that one system prompt covers every missing
        // permission.
        int i = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int j = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (i != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (j != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[0]), 1);

            return false;
        }
        return true;
    }

    /**
     * Looks up adContainer in the current layout, so it must run after setContentView.
     */
    public void setupAds() {
        MobileAds.initialize(this);
        adContainer = findViewById(R.id.adContainer);
        // The banner is built with the application context and added to adContainer before it
        // loads.
        adView = new AdView(this.getApplicationContext());


        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_id));
        adContainer.addView(adView);

        // Start loading the ad in the background.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        adView.loadAd(adRequest);
    }


    public void openRateLink() {
        // The market link with the package name appended comes first; if no activity handles it,
        // the web store link with the same suffix is tried, and a second failure propagates.
        try {
            startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.market_link) + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.appstore_link) + getPackageName())));
        }
    }

    public final void openMoreAppsLink() {
        // The URI joins two string resources; the intent is checked with isIntentResolvable
        // instead of catching ActivityNotFoundException.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.market_dev_link) + getString(R.string.more_apps_link)));
        if (isIntentResolvable(i))
            startActivity(i);
        else
            Toast.makeText(getApplicationContext(), getString(R.string.toast_no_app), Toast.LENGTH_SHORT).show();
    }

    public final void shareAppText() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The text reads achievement and app name, a blank line, the download label, another blank
        // line, and then the store link with the package name appended.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.achievement) + " : " + getString(R.string.app_name0) + "\n\n" + getString(R.string.download) + " : \n\n" + getString(R.string.appstore_link) + getPackageName());
        shareIntent.setType("text/plain");


        if (isIntentResolvable(shareIntent))
            startActivity(shareIntent);
        else
            Toast.makeText(getApplicationContext(), getString(R.string.toast_no_app), Toast.LENGTH_SHORT).show();
    }

    public boolean isIntentResolvable(Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which implicit
        // startActivity calls need; an empty list yields false.
        List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }

    /**
     * Shrinks the view to 0.9 at once, and HomeResetScaleRunnable runs 40 ms later; the
     * no-argument Handler binds to the calling thread's Looper, so this needs the UI thread.
     */
    public void ViewAnimation(View v) {
        // Scale the View to 90% of its original size
        v.setScaleX(0.9f);
        v.setScaleY(0.9f);

        // Scale back to the original size after a delay
        new android.os.Handler().postDelayed(new HomeResetScaleRunnable(this,v), 40);
    }

    public void showConsentForm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated with a null parent because the dialog supplies the parent; the lint warning
        // about this is suppressed.
        @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.consent, null);

        // Not cancelable, so the back key and outside touches leave it open; only its own
        // listeners close it.
        builder.setView(v)
                .setCancelable(false);

        // The consent and exit dialogs share this field, so it holds the dialog shown last.
        dialog = builder.create();
        dialog.show();
        // The window exists once show has run; the transparent background lets the inflated
        // layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button acceptButton = v.findViewById(R.id.consent_form_button);

        // The accept button and the consent text each get a listener built with this activity.
        acceptButton.setOnClickListener(new HomeConsentAcceptListener(this));

        TextView consentText = v.findViewById(R.id.consent_text);
        consentText.setOnClickListener(new HomeLinkClickListener(this));

    }

    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = this.getLayoutInflater();
        @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.ex, null);

        builder.setView(v)
                .setCancelable(false);

        // Assigning here replaces any consent dialog reference held in the field.
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button cancelButton = v.findViewById(R.id.cancel_button);

        // The cancel button and the exit text each get a listener built with this activity.
        cancelButton.setOnClickListener(new HomeCancelClickListener(this));

        TextView exitText = v.findViewById(R.id.exit_text);
        exitText.setOnClickListener(new HomeExitClickListener(this));

    }

    public final void requestConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // Only one publisher id is sent, read from a string resource.
        String[] publisherIds = {getString(R.string.banner_app_0)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentUpdateListener(this));
    }


    public void openWebsite() {
        // Uses the same resolvable-or-toast guard as openMoreAppsLink.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.store_link)));
        if (isIntentResolvable(i))
            startActivity(i);
        else
            Toast.makeText(getApplicationContext(), getString(R.string.toast_no_app), Toast.LENGTH_SHORT).show();
    }

}
