/*
 * Checks that a UmaActivity, created from an intent built by UmaActivity.createIntent with a data
 * URI before anything has run start-up, finishes itself at once and starts BootstrapActivity with
 * the same URI.
 */
package com.welravel.uma.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.bootstrap.BootstrapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen opened before start-up has completed (a fresh process) hands the launch, with
 * its deep link, to the start-up screen and closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class UmaActivityTest {
    @Test
    public void launchBeforeStartUpGoesToStartUp() {
        SkyQUmaApplication app = (SkyQUmaApplication) RuntimeEnvironment.getApplication();
        Uri link = Uri.parse("skyq://home");
        // The four booleans go to createIntent as they stand; setData attaches the link that must
        // survive the hand-over.
        Intent launch = UmaActivity.createIntent(app, null, true, false, false, false).setData(link);
        Activity activity = Robolectric.buildActivity(UmaActivity.class, launch).create().get();
        // Robolectric records started activities on the application's shadow instead of launching
        // them, so the next one is read back here; if none was started, next is null and the
        // assertions below fail with a NullPointerException.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        assertEquals(BootstrapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getData());
    }
}
