/*
 * Click handler that opens the store link from the google_play string resource in any app that can
 * view it.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ralrito.affasyquran.Home;
import com.ralrito.affasyquran.R;

public class HomeLinkClickListener implements View.OnClickListener {
    public final Home home;

    public HomeLinkClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        String google_play = home.getString(R.string.google_play);
        Uri webpage = Uri.parse(google_play);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // startActivity throws ActivityNotFoundException when no app handles the intent. Checking
        // first lets the noStore toast appear instead of a crash.
        if (home.isIntentResolvable(intent)) {
            home.startActivity(intent);
        } else {
            Toast.makeText(home.getApplicationContext(), home.getString(R.string.noStore), Toast.LENGTH_SHORT).show();
        }
    }
}
