/*
 * Runs a full first start through StartedApp with the StandIns running, then follows activities
 * until a live UmaActivity is on screen. The test then checks the in-app advert fragment that this
 * screen adds: its image loads, a view is tracked, and the close button removes the fragment and
 * tracks a skip. tearDown stops the StandIns and resets StartedApp, so the next test starts from
 * nothing.
 */
package com.welravel.uma.app.advert;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.welravel.skyq.R;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.advert.inapp.InAppAdvertFragment;

import standin.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The adverts, from the app's start with the stand-ins, whose configuration switches them on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class AdvertsTest {
    /**
     * Set only once the test starts it; tearDown checks for null, so a failing StandIns.start does
     * not cause a second exception.
     */
    private StandIns standIns;

    @After
    public void tearDown() throws Exception {
        if (standIns != null) {
            standIns.stop();
        }
        StartedApp.reset();
    }

    /** Lets the app's clock and this machine's run for the given rounds of a tenth of a second. */
    private static void wait(int rounds) throws InterruptedException {
        // Each round advances the main looper's clock by 100 ms and also sleeps 100 ms of real
        // time, so both delayed main-thread work and background threads make progress; wait(2)
        // gives each 200 ms.
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    @Test
    public void inAppAdvertShowsOverTheMainScreenAndCloses() throws Exception {
        standIns = StandIns.start();
        StartedApp.firstStart();
        Activity activity = StartedApp.launch(StartedApp.launcherIntent(), 0);
        // (the launcher's main screen hands over to start-up, which opens the main screen again)
        for (int i = 0; i < 200 && (activity.isFinishing() || !(activity instanceof UmaActivity)); i++) {
            // At most 200 single steps; the loop stops at the first UmaActivity that is not
            // finishing, because the launcher's own instance finishes after handing over to
            // start-up.
            activity = StartedApp.follow(activity, 1);
        }
        // The fragment's tag is its simple class name; assertNotNull below fails if the main
        // screen never added it.
        InAppAdvertFragment advert = (InAppAdvertFragment) ((AppCompatActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(InAppAdvertFragment.class.getSimpleName());
        assertNotNull(advert);
        View close = advert.getView().findViewById(R.id.in_app_advert_close);
        // Polls for up to 100 rounds of 100 ms, about 10 seconds of real time, until the close
        // button is visible; the image and the view tracking are checked only after that.
        for (int i = 0; i < 100 && close.getVisibility() != View.VISIBLE; i++) {
            wait(1);
        }
        assertNotNull(((ImageView) advert.getView().findViewById(R.id.in_app_advert_image)).getDrawable());
        // The whole request log of the adverts StandIn is flattened with toString, so the path
        // matches whatever else the logged entry holds.
        assertTrue(standIns.adverts.requests.toString().contains("/ad/track/in-app/view"));

        close.performClick();
        // Two rounds give the removal and the skip request time to finish before the checks.
        wait(2);
        assertFalse(advert.isAdded());
        assertTrue(standIns.adverts.requests.toString().contains("/ad/track/in-app/skip"));
    }
}
