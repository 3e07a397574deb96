package app.ui;

import android.annotation.TargetApi;
import android.view.View;

import com.ralrito.affasyquran.MenuList;

/**
 * Dialog listener for the Delete option of the optional actions dialog.
 */

public class DeleteClickListener implements View.OnClickListener {

    public final MenuList.Options owner;
    public final String file;
    public final String folder;

    public DeleteClickListener(MenuList.Options owner, String file, String folder) {
        this.owner = owner;
        this.file = file;
        this.folder = folder;
    }

    /**
     * Called when the item contents of the list dialog has been clicked.
     *
     * @param v The View object corresponding (eventually) to the clicked element of the list.
     */
    @Override
    @TargetApi(23)
    public void onClick(View v) {
        // Cancels the dialog after deleteFile returns; unlike copy, move and replace, no menu
        // refresh is done here.
        owner.deleteFile(file, folder);
        owner.dialog.cancel();
    }
}
