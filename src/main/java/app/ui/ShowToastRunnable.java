/*
 * Runnable that shows a short toast with a string resource, taken from its owner's menu and using
 * that menu's application context.
 */
package app.ui;

import android.widget.Toast;

import com.ralrito.affasyquran.MenuList;

public class ShowToastRunnable implements Runnable {

    public final MenuList.Options owner;

    public ShowToastRunnable(MenuList.Options owner) {
        this.owner = owner;
    }

    /**
     * The action to be performed.
     */
    @Override
    public void run() {
        Toast.makeText(owner.menu.getApplicationContext(), owner.menu.getString(2131689525), Toast.LENGTH_SHORT).show();
    }
}
