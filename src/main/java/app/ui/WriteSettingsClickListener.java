package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.ralrito.affasyquran.MenuList;

/**
 * Optional actions OnClick listener.
 *
 * Writes the settings when the "Write Settings" permission is granted, or opens the system screen
 * that grants it.
 */

public class WriteSettingsClickListener implements View.OnClickListener {

    public final MenuList.Options owner;
    public final String dstFile;
    public final String srcFile;

    public WriteSettingsClickListener(MenuList.Options owner, String dstFile, String srcFile) {
        this.owner = owner;
        this.dstFile = dstFile;
        this.srcFile = srcFile;
    }

    /**
     * Handles a click on the option.
     * Be aware "Write Settings" permission is needed.
     * An intent is used to open the Write Settings system dialog if the permission has not been granted
     * yet to the application. This system dialog is a kind of permission request.
     *
     * @param v The View object corresponding to the clicked element of the list.
     */
    @Override
    public void onClick(View v) {
        // API 23 permission "Write System Settings" lets the user change system settings; below
        // API 23 it is granted at install.
        if (MenuList.Options.hasPermission(owner)) {
            // Reached only when hasPermission is true; otherwise the click does nothing. With write
            // access granted, the settings are written at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(owner.menu)) {
                owner.writeSettings(dstFile, srcFile);
            } else {
                // Opens the system screen for this package. Nothing here writes after that screen
                // closes, so a second click is needed.
                Intent write_settings_intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).
                        setData(Uri.parse("package:" + owner.menu.getPackageName()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.menu.startActivity(write_settings_intent);
            }
        }
    }
}
