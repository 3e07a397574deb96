package app.ui;

import android.annotation.TargetApi;
import android.view.View;

import com.ralrito.affasyquran.MenuList;

/**
 * Dialog listener for the Replace option of the optional actions dialog.
 */

public class ReplaceClickListener implements View.OnClickListener {

    public final MenuList.Options owner;
    public final String file;
    public final String newLocation;

    public ReplaceClickListener(MenuList.Options owner, String file, String newLocation) {
        this.owner = owner;
        this.file = file;
        this.newLocation = newLocation;
    }

    /**
     * Called when the item contents of the list dialog has been clicked.
     *
     * @param v The View object eventually corresponding to the clicked element of the list.
     */
    @Override
    @TargetApi(23)
    public void onClick(View v) {
        // The dialog is cancelled and the menu refreshed only after replaceFile returns, so the
        // list reloads with the new file state.
        owner.replaceFile(file, newLocation);
        owner.dialog.cancel();
        owner.menu.refresh();
    }
}
