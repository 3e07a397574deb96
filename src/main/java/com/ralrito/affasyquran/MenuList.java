/*
 * Shows every track from the trackNames and trackPaths resource arrays as a row with a number, a
 * play view and a favourite star. A banner and an interstitial ad are set up on creation. onCreate
 * loads the arrays and opens FavoriteDbHelper, and each onResume calls refresh, which builds a new
 * ListAdapter over a snapshot of the stored favourites. The adapter passes each row's name, path
 * and position to listener objects for play and star. A long press builds an Options, whose
 * constructor shows the file dialog and whose methods copy app assets to external storage, move
 * and delete files, and set a ringtone.
 */
package com.ralrito.affasyquran;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CopyClickListener;
import app.ui.DeleteClickListener;
import app.ui.FavoriteDbHelper;
import app.ui.FavoriteItem;
import app.ui.MenuListCloseClickListener;
import app.ui.MenuListLoader;
import app.ui.MenuListPlayClickListener;
import app.ui.MenuListResetScaleRunnable;
import app.ui.MenuListToggleFavClickListener;
import app.ui.MoveClickListener;
import app.ui.ReplaceClickListener;
import app.ui.ShowToastRunnable;
import app.ui.WriteSettingsClickListener;

import viewholder.ListItemHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists every track with its favourite star; a long press on a row opens the file options for its
 * track.
 */
public class MenuList extends AppCompatActivity {
    public AdView mAdView;
    public InterstitialAd mInterstitialAd;
    public FavoriteDbHelper database;
    public RecyclerView listView;
    public ListAdapter adapter;
    public RelativeLayout toolbarLayout;
    public ImageView backButton;
    /**
     * Parallel arrays: row i shows trackNames[i] and uses trackPaths[i]. The row count comes from
     * names.length, so trackPaths needs at least as many entries.
     */
    public String[] trackNames, trackPaths;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_list);
        // setupAds looks up ll1 in the content view, so it has to run after setContentView.
        setupAds();

        backButton = findViewById(R.id.close);
        backButton.setOnClickListener(new MenuListCloseClickListener(this));

        listView = findViewById(R.id.r1);
        listView.setHasFixedSize(true);
        // A grid with a span count of 1 lays the rows out as a single column.
        listView.setLayoutManager(new GridLayoutManager(this, 1));

        final Resources res = this.getApplicationContext().getResources();
        // The same parallel arrays that Player steps through.
        trackNames = res.getStringArray(R.array.trackNames);
        trackPaths = res.getStringArray(R.array.trackPaths);
        // Opened here so that it exists before the first refresh in onResume reads favourites from
        // it.
        database = new FavoriteDbHelper(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Rebuilds the adapter from the stored favourites, so the stars follow changes made elsewhere. */
    public void refresh() {
        // The adapter keeps the favourites list as it is at this call. A star toggled on this
        // screen only shows once setItems swaps in a new list and the rows rebind, or once this
        // method runs again.
        adapter = new ListAdapter(this, trackNames, trackPaths, database, database.getFavorites());
        listView.setAdapter(adapter);
    }

    public void setupAds() {
        MobileAds.initialize(this);
        toolbarLayout = findViewById(R.id.ll1);
        mAdView = new AdView(this.getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getString(R.string.banner_ad_id));
        toolbarLayout.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.screen_ad_0));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new MenuListLoader(this));
    }

    public void ViewAnimation(View v) {
        // Scale the View to 90% of its original size, and back after a delay
        v.setScaleX(0.9f);
        v.setScaleY(0.9f);
        // new Handler() binds to the calling thread's looper, which for a click is the main
        // thread; the reset runs 70 ms later.
        new android.os.Handler().postDelayed(new MenuListResetScaleRunnable(this, v), 70);
    }

    /**
     * Binds row i to names[i] and paths[i] and draws the star from items, which listeners can
     * replace through setItems. refresh then rebinds every row, so each star re-reads items.
     */
    public static class ListAdapter extends RecyclerView.Adapter<ListItemHolder> {
        public final MenuList menuList;
        public final String[] names, paths;
        public final FavoriteDbHelper database;
        public ArrayList<FavoriteItem> items;

        public ListAdapter(MenuList menuList, String[] names, String[] paths, FavoriteDbHelper database, ArrayList<FavoriteItem> items) {
            this.menuList = menuList;
            this.names = names;
            this.paths = paths;
            this.database = database;
            this.items = items;
        }

        public static Context getContext(ListAdapter adapter) {
            return adapter.menuList.getApplicationContext();
        }

        /** Matches the joined key that FavoriteDbHelper stores: name, path and position. */
        public static boolean isFavorite(ListAdapter adapter, String name, String path, int position) {
            for (FavoriteItem item : adapter.items) {
                // The key is a plain join with no separator: name "A", path "b/1" and position 2
                // give "Ab/12". Each call scans items once, so every bind costs one pass over the
                // favourites.
                if (item.getAllItem().equals(name + path + position)) {
                    return true;
                }
            }
            return false;
        }

        public static FavoriteDbHelper getDbHelper(ListAdapter adapter) {
            return adapter.database;
        }

        public static void setItems(ListAdapter adapter, ArrayList<FavoriteItem> items) {
            adapter.items = items;
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public ListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ListItemHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ListItemHolder holder, int position) {
            final String name = names[position];
            final String path = paths[position];
            // Numbers are 1-based, so position 0 shows "1"; the empty-string prefix turns the int
            // into text.
            holder.numberText.setText("" + (position + 1));
            holder.nameText.setText(name);
            holder.favIcon.setImageResource(isFavorite(this, name, path, position) ? R.drawable.ic_star : R.drawable.ic_border_star);
            // New listener objects on each bind carry this row's values, so a reused holder never
            // keeps the previous track's name or path. The star listener also gets the holder.
            holder.playView.setOnClickListener(new MenuListPlayClickListener(this, name, path, position));
            holder.favIcon.setOnClickListener(new MenuListToggleFavClickListener(this, name, path, position, holder));
            holder.itemView.setOnLongClickListener(v -> {
                // Returning true marks the long press as consumed. The Options constructor shows
                // its own dialog, so nothing keeps a reference to it.
                new Options(menuList, name, path);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return names.length;
        }
    }

    /**
     * The file actions for one track, on the app's Download and ringtone folders that Player uses.
     */
    public static class Options {
        public final MenuList menu;
        public final String name;
        public final AlertDialog dialog;

        @SuppressLint("InflateParams")
        public Options(MenuList menu, String name, String path) {
            this.menu = menu;
            this.name = name;
            // The folders are <external storage>/<app_name>/Download/ and .../ringtone/. The
            // trailing slash lets later lines append a file name directly: with name "x", download
            // + name + ".mp3" gives .../Download/x.mp3.
            String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + menu.getString(R.string.app_name);
            String download = folder + "/Download/";
            String ringtone = folder + "/ringtone/";
            // Inflated without a parent because the dialog supplies the window that holds it.
            View view = menu.getLayoutInflater().inflate(R.layout.options, null);
            dialog = new AlertDialog.Builder(menu).setView(view).create();
            // Copy gets the asset path and the Download folder, Move gets the downloaded file and
            // the ringtone folder, and Delete gets a file name and its folder. Replace gets the
            // asset path and the downloaded file, and Write settings gets the ringtone target and
            // the asset path.
            view.findViewById(R.id.copy).setOnClickListener(new CopyClickListener(this, path, download));
            view.findViewById(R.id.move).setOnClickListener(new MoveClickListener(this, download + name + ".mp3", ringtone));
            view.findViewById(R.id.delete).setOnClickListener(new DeleteClickListener(this, name + ".mp3", download));
            view.findViewById(R.id.replace).setOnClickListener(new ReplaceClickListener(this, path, download + name + ".mp3"));
            view.findViewById(R.id.write_settings).setOnClickListener(new WriteSettingsClickListener(this, ringtone + name + ".mp3", path));
            // Shown from the constructor, so building an Options is enough to open the dialog.
            dialog.show();
        }

        /** Asks for the storage permissions that are missing; true when both are held. */
        public static boolean hasPermission(Options owner) {
            List<String> missing = new ArrayList<>();
            for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
                if (ContextCompat.checkSelfPermission(owner.menu, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return true;
            }
            // Request code 1. The answer arrives later through the activity's permission callback,
            // so this returns false at once and a caller has to try again after the grant.
            ActivityCompat.requestPermissions(owner.menu, missing.toArray(new String[0]), 1);
            return false;
        }

        /** Copies the track's asset into newFolder as name.mp3. */
        public void copyFile(String file, String newFolder) {
            // The target is always newFolder/name.mp3, whatever the asset's own file name.
            copyAsset(file, new File(newFolder, name + ".mp3"));
            // Posted to the UI thread, so copyFile may run on any thread.
            menu.runOnUiThread(new ShowToastRunnable(this));
        }

        public void moveFile(String file, String newFolder) {
            File source = new File(file);
            // Missing folders are made first because renameTo needs the target's parent to exist.
            // The file keeps its own name, so .../Download/x.mp3 moves to .../ringtone/x.mp3.
            new File(newFolder).mkdirs();
            source.renameTo(new File(newFolder, source.getName()));
        }

        public void deleteFile(String file, String folder) {
            // file is a bare name, resolved against folder.
            new File(folder, file).delete();
        }

        /** Writes the asset over the file at newLocation. */
        public void replaceFile(String file, String newLocation) {
            copyAsset(file, new File(newLocation));
            menu.runOnUiThread(new ShowToastRunnable(this));
        }

        /** Copies the asset to dstFile and makes that file the default ringtone. */
        public void writeSettings(String dstFile, String srcFile) {
            File destination = new File(dstFile);
            copyAsset(srcFile, destination);
            // Uri.fromFile gives a file: URI for the copy. Changing the default ringtone needs the
            // system write-settings permission.
            RingtoneManager.setActualDefaultRingtoneUri(menu, RingtoneManager.TYPE_RINGTONE, Uri.fromFile(destination));
        }

        public final void copyAsset(String asset, File destination) {
            // The parent folders are created first so that FileOutputStream can open the file.
            destination.getParentFile().mkdirs();
            // try-with-resources closes both streams even when a read or write throws.
            try (InputStream in = menu.getAssets().open(asset); OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at the end and otherwise the number of bytes filled, so only
                // that many are written: a 2500-byte asset goes out as 1024, 1024 and 452.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // A failure to open, read or write is logged and not rethrown.
                Log.e("tag", "Failed to copy asset file: " + asset, e);
            }
        }
    }
}
