package com.welravel.uma.app.details;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.welravel.skyq.R;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static com.welravel.uma.app.tvguide.TvGuideScreenTest.click;
import static com.welravel.uma.app.tvguide.TvGuideScreenTest.openGenre;
import static com.welravel.uma.app.tvguide.TvGuideScreenTest.settle;
import static com.welravel.uma.app.tvguide.TvGuideScreenTest.stopGuide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The details page of a programme picked in the TV guide (see TvGuideScreenTest: its server's
 * channel 2002 is streamable and Morning News is on now).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class DetailsActivityTest {
    @After
    public void tearDown() throws Exception {
        stopGuide();
    }

    private static DetailsActivity openOnNowProgramme() throws Exception {
        UmaActivity guide = openGenre();
        click(guide.getWindow().getDecorView(), "Morning News 2002");
        click(guide.getWindow().getDecorView(), "Morning News 2002");
        Intent intent = shadowOf(guide.getApplication()).getNextStartedActivity();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        settle();
        return details;
    }

    @Test
    public void programmeFromTheGuideShowsItsDetails() throws Exception {
        DetailsActivity details = openOnNowProgramme();

        assertEquals("E2002a", details.getIntent().getStringExtra("lineareventid"));
        assertTrue(StartedApp.texts(details.getWindow().getDecorView()).containsAll(
                Arrays.asList("Morning News 2002", "The news.", "1 hrs")));
    }

    @Test
    public void watchingOnlineAsksASignedOutUserToSignIn() throws Exception {
        DetailsActivity details = openOnNowProgramme();
        ((View) details.findViewById(R.id.programme_image).getParent()).performClick();
        settle();

        DialogFragment prompt = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("dialog_login");
        assertEquals(Arrays.asList("Please sign in to watch this programme.", "Sign in", "Cancel"),
                StartedApp.texts(prompt.getDialog().getWindow().getDecorView()));
    }
}
