/*
 * Drives the details screen for the programme on now on channel 101. A TvGuideScreenTest helper
 * opens the guide, and two clicks on the programme title lead through the channel's schedule to
 * the details intent, which then starts DetailsActivity under Robolectric. The tests check that
 * the title is shown, that the screen copes with its recordings and downloads loaders finishing in
 * an unusual order, that the on-now programme refreshes once when it ends, and that a signed-out
 * user gets a sign-in prompt. The guide is stopped after each test.
 */
package com.welravel.uma.app.details;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.content.Loader;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.welravel.skyq.R;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.tvguide.TvGuideScreenTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.welravel.uma.app.tvguide.TvGuideScreenTest.click;
import static com.welravel.uma.app.tvguide.TvGuideScreenTest.onNow;
import static com.welravel.uma.app.tvguide.TvGuideScreenTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The details page of the programme on now on Channel One (101), picked in the TV guide, with the
 * stand-ins and no box.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class DetailsActivityTest {
    /**
     * Title of the on-now programme, captured by onNowProgrammeIntent and later looked for in the
     * texts the details screen shows.
     */
    private String title;

    @After
    public void tearDown() throws Exception {
        // Stops the guide that onNowProgrammeIntent opened through TvGuideScreenTest.
        TvGuideScreenTest.stopGuide();
    }

    /**
     * Returns the next activity intent recorded by Robolectric's shadow application after the two
     * clicks; that intent is the one DetailsActivity is built with. The method also stores the
     * title for the assertions.
     */
    private Intent onNowProgrammeIntent() throws Exception {
        Activity guide = TvGuideScreenTest.openGenre();
        View screen = guide.getWindow().getDecorView();
        title = onNow(screen, "101");
        click(screen, title); // the channel's schedule
        click(screen, title); // the programme's details
        return shadowOf(guide.getApplication()).getNextStartedActivity();
    }

    private DetailsActivity openOnNowProgramme() throws Exception {
        // setup drives the activity through create, start and resume, and settle is called before
        // the screen is inspected.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, onNowProgrammeIntent()).setup().get();
        settle();
        return details;
    }

    @Test
    public void programmeFromTheGuideShowsItsDetails() throws Exception {
        DetailsActivity details = openOnNowProgramme();

        assertTrue(details.getIntent().getStringExtra("lineareventid").startsWith("E7d1-"));
        assertTrue(StartedApp.texts(details.getWindow().getDecorView()).contains(title));
    }

    @Test
    public void detailsShowWhenTheRecordingsLoaderFinishesTwiceBeforeTheDownloadsLoader() throws Exception {
        // Only create is run here, so the test drives the loaders itself instead of leaving them
        // to the activity's own start.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, onNowProgrammeIntent()).create().get();
        Loader<Cursor> recordings = new Loader<>(details);
        // registerListener gives each test loader the id of PVR_LOADER or DOWNLOAD_LOADER, so
        // getId on it returns the activity's own loader id.
        recordings.registerListener(DetailsActivity.PVR_LOADER, null);
        Loader<Cursor> downloads = new Loader<>(details);
        downloads.registerListener(DetailsActivity.DOWNLOAD_LOADER, null);

        // Both loaders report null cursors, and the recordings loader reports twice before the
        // downloads loader reports once.
        details.onLoadFinished(recordings, null);
        details.onLoadFinished(recordings, null); // the recordings changed
        details.onLoadFinished(downloads, null);

        assertTrue(StartedApp.texts(details.getWindow().getDecorView()).contains(title));
    }

    @Test
    public void aProgrammeOnNowRefreshesOnceWhenItEndsAfterTheRecordingsChange() throws Exception {
        DetailsActivity details = openOnNowProgramme();
        // The cast expects the presenter for a programme on now to be a ScheduleDetailsPresenter,
        // which exposes the handler and refresh runnable used below.
        ScheduleDetailsPresenter presenter = (ScheduleDetailsPresenter) details.presenter;
        Loader<Cursor> recordings = new Loader<>(details);
        recordings.registerListener(DetailsActivity.PVR_LOADER, null);
        details.onLoadFinished(recordings, null); // the recordings changed
        final int[] refreshes = {0};
        // Replaces the view with one that only counts showDetails calls, so only refreshes that
        // happen after this point are counted.
        presenter.setView(new DetailsView() {
            @Override
            public void showDetails(ProgrammeDetails programmeDetails) {
                refreshes[0]++;
            }

            @Override
            public void showError() {
            }
        });

        // Advances the main looper one minute at a time for as long as a refresh is still queued
        // on the presenter's handler. The loop only ends when no refresh remains scheduled, and
        // exactly one showDetails call is then expected.
        while (presenter.handler.hasCallbacks(presenter.refreshRunnable)) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
        }
        assertEquals(1, refreshes[0]);
    }

    @Test
    public void watchingOnlineAsksASignedOutUserToSignIn() throws Exception {
        DetailsActivity details = openOnNowProgramme();
        ((View) details.findViewById(R.id.programme_image).getParent()).performClick();
        settle();

        // The prompt is found by the tag dialog_login, and its texts are compared in order: the
        // message, then the sign-in button, then cancel.
        DialogFragment prompt = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("dialog_login");
        assertEquals(Arrays.asList("Please sign in to watch this programme.", "Sign in", "Cancel"),
                StartedApp.texts(prompt.getDialog().getWindow().getDecorView()));
    }
}
