/*
 * Shows the saved favorites from FavoriteDbHelper as a one-column RecyclerView, with a banner ad
 * in the toolbar and an interstitial loaded at startup. onCreate loads the title and subtitle
 * arrays first. It fills the list only when favorites exist, otherwise it shows emptyView.
 * onResume calls refresh, which builds a new helper, list and adapter on each call and switches
 * emptyView to match. The inner FavoritesAdapter reads the favorites again on every bind and gives
 * each row's name, path and position to its play and delete listeners.
 */
package com.ralrito.affasyquran;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import holders.FavoriteViewHolder;

import app.ui.FavoriteDbHelper;
import app.ui.FavoriteItem;
import app.ui.MenuFavCloseClickListener;
import app.ui.MenuFavDeleteClickListener;
import app.ui.MenuFavLoader;
import app.ui.MenuFavPlayClickListener;
import app.ui.MenuFavRefreshRunnable;
import app.ui.MenuFavResetScaleRunnable;

import java.util.ArrayList;

public class MenuFav extends AppCompatActivity {
    public AdView mAdView;
    public InterstitialAd mInterstitialAd;
    public FavoriteDbHelper database;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView listView;
    public ArrayList<FavoriteItem> items = new ArrayList<>();
    public FavoritesAdapter adapter;
    public RelativeLayout emptyView, toolbarLayout;
    public ImageView close;
    /**
     * Filled from R.array.titles and R.array.ins in onCreate, before onResume's refresh passes
     * them to a new adapter.
     */
    public String[] titles, subtitles;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_fav);

        setupAds();

        close = findViewById(R.id.close);
        emptyView = findViewById(R.id.empty_view);

        close.setOnClickListener(new MenuFavCloseClickListener(this));

        listView = findViewById(R.id.r1);
        // A span count of 1 makes the grid a single column.
        layoutManager = new GridLayoutManager(this, 1);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(layoutManager);

        final Resources res = this.getApplicationContext().getResources();
        titles = res.getStringArray(R.array.titles);
        subtitles = res.getStringArray(R.array.ins);


        database = new FavoriteDbHelper(this);
        // items is replaced by the list read from the database.
        items = database.getFavorites();
        if (items.size() > 0) {

            adapter = new FavoritesAdapter(getApplicationContext(), titles, subtitles, database, items);
            listView.setAdapter(adapter);
            // The runnable is posted to the RecyclerView's queue and receives this activity.
            listView.post(new MenuFavRefreshRunnable(this));
            emptyView.setVisibility(View.GONE);

        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreate, so on first start the list is built a second time here, and
        // any changes made while the screen was away show up on return.
        refresh();
    }

    public void refresh() {
        database = new FavoriteDbHelper(this);
        items = database.getFavorites();
        // A new adapter is set each time, so notifyDataSetChanged acts on an adapter that already
        // holds the new list.
        adapter = new FavoritesAdapter(getApplicationContext(), titles, subtitles, database, items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (items.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

    }


    public void setupAds() {
        MobileAds.initialize(this);
        toolbarLayout = findViewById(R.id.ll1);
        mAdView = new AdView(this.getApplicationContext());

        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getString(R.string.banner_ad_id));
        toolbarLayout.addView(mAdView);


        // Start loading the ad in the background.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();


        mAdView.loadAd(adRequest);

        // The interstitial starts loading here; showInterstitial only shows it once loaded.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.screen_ad_0));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new MenuFavLoader(this));
    }

    public void showInterstitial() {
        // If the ad is missing or still loading, the call does nothing.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Same press effect as on the home screen, but the scale comes back after 70 ms.
     */
    public void ViewAnimation(View v) {
        // Scale the View to 90% of its original size
        v.setScaleX(0.9f);
        v.setScaleY(0.9f);

        // Scale back to the original size after a delay
        new android.os.Handler().postDelayed(new MenuFavResetScaleRunnable(this,v), 70);
    }


    public class FavoritesAdapter extends RecyclerView.Adapter<FavoriteViewHolder> {
        /**
         * Holds the enclosing activity so the listeners that get this adapter can reach it.
         */
        public final MenuFav menuFav = MenuFav.this;
        public Context context;
        public final String[] titles;
        public final String[] subtitles;
        public FavoriteDbHelper database;
        public ArrayList<FavoriteItem> items;

        public FavoritesAdapter(Context context, String[] titles, String[] subtitles, FavoriteDbHelper database, ArrayList<FavoriteItem> items) {
            this.context = context;
            this.titles = titles;
            this.subtitles = subtitles;
            this.database = database;
            this.items = items;
        }


        @Override
        public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            return new FavoriteViewHolder(layoutInflater, parent);
        }


        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(FavoriteViewHolder holder, int position) {


            // items is reloaded on every bind, so getItemCount reports the size of the last read.
            items = database.getFavorites();
            final String name = items.get(position).getName();
            // The stored position is a string parsed as an int; text that is not numeric throws
            // NumberFormatException.
            final int pos = Integer.parseInt(items.get(position).getPosition());
            final String path = items.get(position).getPath();
            holder.nameText.setText(name);
            // The number shown is one-based: a stored "4" displays as 5.
            holder.numberText.setText(""+(pos + 1));

            // The play and delete listeners get the adapter, the holder and this row's name, path
            // and position.
            holder.playView.setOnClickListener(new MenuFavPlayClickListener(this,holder,name,path,pos));

            holder.deleteView.setOnClickListener(new MenuFavDeleteClickListener(this,holder,name,path,pos));

        }


        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
