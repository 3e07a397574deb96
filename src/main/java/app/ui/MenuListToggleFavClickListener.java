/*
 * Toggles a list row between favorite and not. The database decides which way to go, the star icon
 * and toast follow, and the adapter's items are reloaded from the table after each change. The
 * name, path and position triple is the key for every check, insert and delete.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.ralrito.affasyquran.MenuList;
import com.ralrito.affasyquran.R;

import viewholder.ListItemHolder;

public class MenuListToggleFavClickListener implements View.OnClickListener {
    public final MenuList.ListAdapter adapter;
    public final String name;
    public final String path;
    public final int position;
    public final ListItemHolder holder;

    public MenuListToggleFavClickListener(MenuList.ListAdapter adapter, String name, String path, int position, ListItemHolder holder) {
        this.adapter = adapter;
        this.name = name;
        this.path = path;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The state is read from the database through the adapter, so a row stored more than once
        // still counts as one favorite.
        if(MenuList.ListAdapter.isFavorite(adapter, name, path, position)) {
            holder.favIcon.setImageResource(R.drawable.ic_border_star);
            // The delete removes every row with this triple, so one tap clears all duplicates.
            MenuList.ListAdapter.getDbHelper(adapter).deleteFavorite(name, path, position);
            MenuList.ListAdapter.setItems(adapter, MenuList.ListAdapter.getDbHelper(adapter).getFavorites());
            adapter.refresh();
            // Only removal also refreshes MenuList itself. Adding a favorite refreshes just the
            // adapter.
            adapter.menuList.refresh();
            Toast.makeText(adapter.menuList.getApplicationContext(), "تم حدف : "+name+" من المفضلة", Toast.LENGTH_SHORT).show();
        } else {
            holder.favIcon.setImageResource(R.drawable.ic_star);
            // addFavorite inserts without checking for an existing row. The isFavorite check above
            // is what keeps duplicates from piling up.
            MenuList.ListAdapter.getDbHelper(adapter).addFavorite(name, path, position);
            MenuList.ListAdapter.setItems(adapter, MenuList.ListAdapter.getDbHelper(adapter).getFavorites());
            adapter.refresh();
            Toast.makeText(adapter.menuList.getApplicationContext(), "تمت إضافة : "+name+" إلى المفضلة", Toast.LENGTH_SHORT).show();
        }
        // The icon animates after its image has been swapped, so the new star is the one that
        // pulses.
        adapter.menuList.ViewAnimation(holder.favIcon);
        adapter.refresh();
    }
}
