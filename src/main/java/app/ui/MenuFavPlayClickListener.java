/*
 * Click handler for a favorites row. It animates the row's play view and starts Player with the
 * row's name, path and position.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ralrito.affasyquran.MenuFav;
import com.ralrito.affasyquran.Player;

import holders.FavoriteViewHolder;

public class MenuFavPlayClickListener implements View.OnClickListener {
    public final MenuFav.FavoritesAdapter adapter;
    public final FavoriteViewHolder item;
    public final String name;
    public final String path;
    public final int position;

    public MenuFavPlayClickListener(MenuFav.FavoritesAdapter adapter, FavoriteViewHolder item, String name, String path, int position) {
        this.adapter = adapter;
        this.item = item;
        this.name = name;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.menuFav.ViewAnimation(item.playView);
        Intent myIntent = new Intent(adapter.context, Player.class);
        // The keys "names", "paths" and "position" match the ones MenuListPlayClickListener sends,
        // so Player gets the same extras from either list.
        myIntent.putExtra("names", name);
        myIntent.putExtra("paths", path);
        // position is put as an int extra, not a string.
        myIntent.putExtra("position", position);
        adapter.menuFav.startActivity(myIntent);
    }
}
