/*
 * Click handler that animates Home's menuLayout and then decides how the MenuList screen may open,
 * based on the platform version and two permission checks.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.ralrito.affasyquran.Home;
import com.ralrito.affasyquran.MenuList;

public class HomeMenuClickListener implements View.OnClickListener {
    public final Home home;

    public HomeMenuClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.ViewAnimation(home.menuLayout);
        // Before API 23 (M) there are no runtime permissions or Settings.System.canWrite, so
        // MenuList opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent myIntent = new Intent(home.getApplicationContext(), MenuList.class);
            home.startActivity(myIntent);
        } else if (home.requestStoragePermissions()) {
            if (Settings.System.canWrite(home)) {
                Intent myIntent = new Intent(home.getApplicationContext(), MenuList.class);
                home.startActivity(myIntent);
            } else {
                // Without the write-settings grant, the system screen for this package opens
                // instead, and MenuList stays closed until a later click.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                        .setData(Uri.parse("package:" + home.getPackageName()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.startActivity(intent);
            }
        }
    }
}
