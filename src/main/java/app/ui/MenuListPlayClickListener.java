/*
 * Click handler for a list row. It starts Player with the row's name, path and position under the
 * same extra keys the favorites screen uses, then refreshes MenuList.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ralrito.affasyquran.MenuList;
import com.ralrito.affasyquran.Player;

public class MenuListPlayClickListener implements View.OnClickListener {
    public final MenuList.ListAdapter adapter;
    public final String name;
    public final String path;
    public final int position;

    public MenuListPlayClickListener(MenuList.ListAdapter adapter, String name, String path, int position) {
        this.adapter = adapter;
        this.name = name;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The context comes from the static accessor on ListAdapter, not from a field of this
        // class.
        Intent myIntent = new Intent(MenuList.ListAdapter.getContext(adapter), Player.class);
        myIntent.putExtra("names", name);
        myIntent.putExtra("paths", path);
        myIntent.putExtra("position", position);
        adapter.menuList.startActivity(myIntent);
        // refresh runs after startActivity returns, so it runs on MenuList while Player is being
        // launched.
        adapter.menuList.refresh();
    }
}
