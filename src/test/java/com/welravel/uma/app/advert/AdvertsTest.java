package com.welravel.uma.app.advert;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.support.v4.app.FragmentManager;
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
import org.robolectric.RuntimeEnvironment;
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
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    @Test
    public void inAppAdvertShowsOverTheMainScreenAndCloses() throws Exception {
        standIns = StandIns.start();
        StartedApp.firstStart();
        layOutInAppAdvertAsShown();
        Activity activity = StartedApp.launch(StartedApp.launcherIntent(), 0);
        // (the launcher's main screen hands over to start-up, which opens the main screen again)
        for (int i = 0; i < 200 && (activity.isFinishing() || !(activity instanceof UmaActivity)); i++) {
            activity = StartedApp.follow(activity, 1);
        }
        InAppAdvertFragment advert = (InAppAdvertFragment) ((AppCompatActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(InAppAdvertFragment.class.getSimpleName());
        assertNotNull(advert);
        View close = advert.getView().findViewById(R.id.in_app_advert_close);
        for (int i = 0; i < 100 && close.getVisibility() != View.VISIBLE; i++) {
            wait(1);
        }
        assertNotNull(((ImageView) advert.getView().findViewById(R.id.in_app_advert_image)).getDrawable());
        assertTrue(standIns.adverts.requests.toString().contains("/ad/track/in-app/view"));

        close.performClick();
        wait(2);
        assertFalse(advert.isAdded());
        assertTrue(standIns.adverts.requests.toString().contains("/ad/track/in-app/skip"));
    }

    /**
     * On a device the in-app advert's window is laid out twice (the second time once it has sized
     * its frame) within the frames that follow its showing, long before the advert server answers;
     * Robolectric's clock stands still while the main screen opens, so those two layouts are made
     * as the advert is shown.
     */
    private static void layOutInAppAdvertAsShown() {
        final FragmentManager.FragmentLifecycleCallbacks shown = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(FragmentManager manager, Fragment fragment) {
                if (fragment instanceof InAppAdvertFragment) {
                    View window = ((InAppAdvertFragment) fragment).getDialog().getWindow().getDecorView();
                    DisplayMetrics screen = fragment.getResources().getDisplayMetrics();
                    for (int i = 0; i < 2; i++) {
                        window.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
                        window.layout(0, 0, screen.widthPixels, screen.heightPixels);
                        fragment.getView().getViewTreeObserver().dispatchOnGlobalLayout();
                    }
                }
            }
        };
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                if (activity instanceof UmaActivity) {
                    ((UmaActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(shown, false);
                }
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }
}
