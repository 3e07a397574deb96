package com.ralrito.affasyquran;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.SplashDelay;

/**
 * Launcher screen: shows the splash layout while SplashDelay waits, then SplashDelay opens Home.
 */
public class Splash extends AppCompatActivity {

    /** True while the splash shows; SplashDelay holds the splash only while it is set. */
    public volatile boolean loading = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new SplashDelay(this).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends the hold. volatile makes this write visible to a thread reading
        // the flag.
        loading = false;
    }
}
