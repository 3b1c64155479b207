/*
 * Checks, under Robolectric on a portrait phone screen, that the app works once start-up is done.
 * Each test calls StartedApp.startUp with the default configuration, which stores what start-up
 * stores and builds the app graph. The first test calls every no-argument accessor of
 * ApplicationComponent and collects any that throw or return null. The second opens the main
 * activity and checks that it stays open. tearDown resets StartedApp's shared static state and the
 * app's singletons, so each test begins as a fresh process would.
 */
package com.welravel.uma.app;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.di.ApplicationComponent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's graph after start-up: the configuration start-up would have loaded is stored, the app
 * builds its graph (as when start-up completes), every accessor of that graph answers, and the
 * main activity then opens without being sent back to start-up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class AppGraphTest {
    /**
     * Runs after every test, failed ones included, so the next test does not inherit this one's
     * bound services, activity controllers or process singletons.
     */
    @After
    public void tearDown() throws Exception {
        StartedApp.reset();
    }

    @Test
    public void everyAccessorOfTheStartedGraphAnswers() throws Exception {
        // getAppRootComponent answers only after startUp has built the graph, which is why the
        // null check follows.
        ApplicationComponent graph = StartedApp.startUp(StartedApp.configuration()).getAppRootComponent();
        assertNotNull(graph);
        List<String> failures = new ArrayList<>();
        // For an interface, getMethods lists its own and inherited interface methods but not
        // Object's, so each no-argument entry is a graph accessor.
        for (Method method : ApplicationComponent.class.getMethods()) {
            // Methods with parameters need arguments that this loop cannot supply, so only plain
            // accessors are called.
            if (method.getParameterTypes().length != 0) {
                continue;
            }
            if (method.getName().equals("getBoxController")) {
                // Any other accessor that fails is collected rather than thrown, so one run
                // reports them all.
                continue; // the session with the box: there only while a box is connected
            }
            try {
                // A provider that throws while building its object surfaces here as
                // InvocationTargetException and is recorded instead of ending the loop.
                Object value = method.invoke(graph);
                // For a void method invoke returns null, but void.class.isPrimitive() is true, so
                // such a method is not counted as a null result.
                if (value == null && !method.getReturnType().isPrimitive()) {
                    failures.add(method.getName() + ": null");
                }
            } catch (InvocationTargetException e) {
                // The cause is what the accessor itself threw; describe adds its top frames so the
                // failing provider can be found in the printout.
                failures.add(method.getName() + ": " + describe(e.getCause()));
            }
        }
        for (String failure : failures) {
            System.out.println("  " + failure);
        }
        // Comparing with an empty list, rather than asserting isEmpty, makes the failure message
        // show every failing accessor at once.
        assertEquals(new ArrayList<String>(), failures);
    }

    @Test
    public void mainActivityOpensOnceStartedUp() throws Exception {
        SkyQUmaApplication app = StartedApp.startUp(StartedApp.configuration());
        Activity activity = Robolectric.buildActivity(UmaActivity.class,
                UmaActivity.createIntent(app, null, true, false, false, false)).setup().get();
        // Runs the tasks that onCreate and onResume posted, so the screen is read after that work
        // is done.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        System.out.println("Main screen: " + StartedApp.texts(decor));
        StartedApp.writePicture(decor, "main-screen");
        // Stays false only if the activity did not close itself while it was opening.
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.uma_fragment_container));
    }

    /**
     * Formats the throwable with up to three of its innermost frames. A two-frame trace gives "E
     * at f0 < f1", and an empty trace gives just its toString.
     */
    private static String describe(Throwable t) {
        StackTraceElement[] trace = t.getStackTrace();
        return t + (trace.length > 0 ? " at " + trace[0] : "") + (trace.length > 1 ? " < " + trace[1] : "")
                + (trace.length > 2 ? " < " + trace[2] : "");
    }
}
