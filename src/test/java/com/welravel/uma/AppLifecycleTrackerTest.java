/*
 * Checks the foreground and background rules of the lifecycle tracker by counting callbacks. The
 * listener counts start-ups and backgrounds; the analytics stub counts resumes, through
 * collectLifecycleData, and pauses. The tracker's static startedUp flag is cleared by reflection
 * before the tracker is built, and the started-app flag is reset afterwards, because static state
 * outlives a single test. The sequence is: redirect before start-up, start-up, resume and pause,
 * stop to background, and start again.
 */
package com.welravel.uma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.bootstrap.BootstrapActivity;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.events.PlaybackErrorDialog;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.tracking.AnalyticsTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLifecycleTrackerTest {
    private int startups;
    private int backgrounds;
    private int resumes;
    private int pauses;

    /**
     * Counts only onStartup and onBackgrounded, which are the two transitions under test.
     */
    private final AppLifecycleTracker.Listener listener = new AppLifecycleTracker.Listener() {
        @Override
        public void onStartup() {
            startups++;
        }

        @Override
        public void onBackgrounded() {
            backgrounds++;
        }
    };

    /**
     * Only pauseLifecycle and collectLifecycleData are counted; the other analytics calls do
     * nothing.
     */
    private final AnalyticsTracker analytics = new AnalyticsTracker() {
        @Override
        public void configure(UmaConfigurationModel configurationModel) {
        }

        @Override
        public void pauseLifecycle() {
            pauses++;
        }

        @Override
        public void trackStartupTime(long timeInMillis) {
        }

        @Override
        public void collectLifecycleData(Activity activity) {
            resumes++;
        }

        @Override
        public void trackNavigation(NavMenu navigationBreadCrumb) {
        }

        @Override
        public void trackError(PlaybackErrorDialog errorData) {
        }

        @Override
        public void trackMessage(String message) {
        }
    };

    /**
     * The territory storage always reports UNINITIALISED and ignores writes.
     */
    private final LocaleUpdater localeUpdater = new LocaleUpdater(new TerritoryStorage() {
        @Override
        public Territory getTerritory() {
            return Territory.UNINITIALISED;
        }

        @Override
        public void setTerritory(Territory territory) {
        }
    }, null, null);

    @After
    public void tearDown() throws Exception {
        StartedApp.reset(); // the started-up flag that the test leaves set is the process's
    }

    @Test
    public void theAppIsInTheForegroundFromStartUpUntilItsLastActivityStops() throws Exception {
        // startedUp is static, so it must be cleared before the tracker is built; otherwise an
        // earlier test in the same process could leave the app already started.
        Field startedUp = AppLifecycleTracker.class.getDeclaredField("startedUp");
        startedUp.setAccessible(true);
        startedUp.set(null, false);
        AppLifecycleTracker tracker =
                new AppLifecycleTracker(RuntimeEnvironment.getApplication(), listener, analytics, localeUpdater);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Intent launch = new Intent().putExtra("link", "programme");

        // An activity that comes up before start-up is sent to the start-up screen.
        Intent redirect = AppLifecycleTracker.resolveRedirect(activity, launch);
        assertEquals(BootstrapActivity.class.getName(), redirect.getComponent().getClassName());
        // The redirect keeps the launch intent's extras, here link=programme.
        assertEquals("programme", redirect.getStringExtra("link"));
        // Starting that activity before start-up is not counted as a start-up.
        tracker.onActivityStarted(activity);
        assertEquals(0, startups);

        // A start with a null activity is what raises the start-up count here, and after it no
        // redirect is returned.
        tracker.onActivityStarted(null);
        assertEquals(1, startups);
        assertNull(AppLifecycleTracker.resolveRedirect(activity, launch));
        // Resume and pause are each forwarded to analytics exactly once.
        tracker.onActivityResumed(activity);
        tracker.onActivityPaused(activity);
        assertEquals(1, resumes);
        assertEquals(1, pauses);

        // A single stop is enough to count one background.
        tracker.onActivityStopped(activity);
        assertEquals(1, backgrounds);
        // Starting an activity after being backgrounded counts as a second start-up and adds no
        // background.
        tracker.onActivityStarted(activity);
        assertEquals(2, startups);
        assertEquals(1, backgrounds);
    }
}
