/*
 * Starts the launcher activity Splash and checks that it hands off to Home and finishes. The test
 * waits in real time, sleeping 100 ms up to 100 times for a started activity, rather than idling
 * the main looper.
 */
package com.ralrito.affasyquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the launcher Splash goes on to Home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeAndCloses() throws Exception {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // loading is already true right after setup, before Home has been started.
        assertTrue(splash.loading);
        Intent next = null;
        // Stops after about 10 s; if nothing has started by then, next is still null when the
        // class-name check reads it.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName() + ", then reached " + home.getClass().getSimpleName());
        // After starting Home, Splash is finishing.
        assertTrue(splash.isFinishing());
    }
}
