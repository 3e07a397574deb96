/*
 * Keeps the splash screen up while it loads, then opens Home and closes Splash on this background
 * thread.
 */
package app.ui;

import android.content.Intent;

import com.ralrito.affasyquran.Home;
import com.ralrito.affasyquran.Splash;

public class SplashDelay extends Thread {
    public final Splash splash;

    public SplashDelay(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        int counter = 0;
        try {
            // Sleeps at most one 4 s step while the splash is still loading
            while (splash.loading && counter < 2000) {
                Thread.sleep(4000L);
                // The counter grows only while loading is still true. One 4000 ms step already
                // goes past 2000, so the loop ends after one sleep.
                if (splash.loading) counter += 4000;
            }
        } catch (InterruptedException ignored) {}
        // This also runs after an interrupt, which the catch ignores, so Home opens in every case.
        splash.startActivity(new Intent(splash.getApplicationContext(), Home.class));
        splash.finish();
    }
}
