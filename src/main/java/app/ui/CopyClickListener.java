package app.ui;

import android.annotation.TargetApi;
import android.view.View;

import com.ralrito.affasyquran.MenuList;

/**
 * Dialog listener for the Copy option of the optional actions dialog.
 */

public class CopyClickListener implements View.OnClickListener {

    public final MenuList.Options owner;
    public final String file;
    public final String newFolder;

    public CopyClickListener(MenuList.Options owner, String file, String newFolder) {
        this.owner = owner;
        this.file = file;
        this.newFolder = newFolder;
    }

    /**
     * Called when the item contents of the list dialog has been clicked.
     *
     * @param v The View object corresponding (eventually) to the clicked element of the list.
     */
    @Override
    @TargetApi(23)
    public void onClick(View v) {
        // Copies first, then closes the dialog and refreshes the menu so the copy shows up in the
        // list.
        owner.copyFile(file, newFolder);
        owner.dialog.cancel();
        owner.menu.refresh();
    }
}
