/*
 * Click handler that animates Home's favLayout and then opens the MenuFav screen.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ralrito.affasyquran.Home;
import com.ralrito.affasyquran.MenuFav;

public class HomeFavClickListener implements View.OnClickListener {
    public final Home home;

    public HomeFavClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.ViewAnimation(home.favLayout);
        // The explicit intent is built from the application context and then started through the
        // Home activity.
        Intent myIntent = new Intent(home.getApplicationContext(), MenuFav.class);
        home.startActivity(myIntent);
    }
}
