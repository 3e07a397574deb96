/*
 * Removes one favorite from the favorites screen. Each instance holds the row's name, path and
 * position, which select the rows in the database, and the holder whose delete view it animates.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.ralrito.affasyquran.MenuFav;

import holders.FavoriteViewHolder;

public class MenuFavDeleteClickListener implements View.OnClickListener {
    public final MenuFav.FavoritesAdapter adapter;
    public final FavoriteViewHolder item;
    public final String name;
    public final String path;
    public final int position;

    public MenuFavDeleteClickListener(MenuFav.FavoritesAdapter adapter, FavoriteViewHolder item, String name, String path, int position) {
        this.adapter = adapter;
        this.item = item;
        this.name = name;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.menuFav.ViewAnimation(item.deleteView);
        // With an empty list nothing is deleted and no toast shows.
        if(adapter.items.size() > 0){
            // This deletes every row matching the name, path and position triple, so duplicates
            // all go together.
            adapter.database.deleteFavorite(name,path,position);

            // The list is reloaded from the table instead of removing one entry in memory, so the
            // adapter matches the database after duplicates are removed.
            adapter.items = adapter.database.getFavorites();
            adapter.notifyDataSetChanged();
            adapter.menuFav.refresh();
            Toast.makeText(adapter.menuFav.getApplicationContext(), "تم حدف : "+name+" من المفضلة", Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
    }
}
