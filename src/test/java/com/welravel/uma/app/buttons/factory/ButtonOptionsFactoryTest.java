/*
 * Checks which option buttons ButtonOptionsFactory builds for an item, and in what order, given
 * the item's state, the current time and the territory. The factory gets a configuration with
 * default features, box features from a stub that always reports the box online, and mostly null
 * collaborators. Territory storage reads a mutable field, so a test can change territory between
 * calls on the same factory. Only each button's title resource is compared, in order, apart from
 * one type check.
 */
package com.welravel.uma.app.buttons.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.skyq.R;
import com.welravel.uma.app.box.BoxFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.DeleteRecordingAction;
import com.welravel.uma.app.buttons.playback.EpgButtonState;
import com.welravel.uma.app.buttons.playback.PvrItemButtonState;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.tvguide.views.ProgramVO;
import com.welravel.uma.cache.PvrMemoryCache;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.services.NetworkState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The options offered for an item follow its state, the time and the territory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ButtonOptionsFactoryTest {

    /** The box is on the home network. */
    private static final class BoxOnline implements ConnectivityState {
        /**
         * Every query reports the box as available on the network, and refreshState changes
         * nothing.
         */
        @Override public void refreshState() { }
        @Override public NetworkState getAppState() { return NetworkState.STB_AVAILABLE; }
        @Override public boolean isAppOffline() { return false; }
        @Override public boolean isAppInternetOnly() { return false; }
        @Override public boolean isStbAvailable() { return true; }
        @Override public boolean isUiStbAvailable() { return true; }
        @Override public boolean isUiOffline() { return false; }
        @Override public boolean isUiInternetOnly() { return false; }
        @Override public boolean isUiUnknown() { return false; }
    }

    /**
     * Its features configuration is replaced with a fresh one before each test.
     */
    private final UmaConfigurationModel config = new UmaConfigurationModel();
    /**
     * Read through the storage stub on every call, so assigning it in a test takes effect on the
     * factory's next build.
     */
    private Territory territory = Territory.UK;
    private ButtonOptionsFactory factory;

    @Before
    public void setUp() {
        config.mFeaturesConfiguration = new FeaturesConfiguration();
        // Every collaborator is null, so the test only shows which buttons are chosen, not what
        // they do.
        ButtonFactory buttons = new ButtonFactory(null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null);
        TerritoryStorage territories = new TerritoryStorage() {
            @Override public Territory getTerritory() { return territory; }
            @Override public void setTerritory(Territory newTerritory) { territory = newTerritory; }
        };
        // Both suppliers return the same config; the last argument receives commands and ignores
        // them.
        factory = new ButtonOptionsFactory(() -> config, new BoxFeatures(new BoxOnline(), () -> config), null, buttons,
                territories, null, null, null, null, command -> { });
    }

    /**
     * Keeps order, so the assertions also check the order of the buttons.
     */
    private static List<Integer> titles(List<ActionButton> buttons) {
        List<Integer> titles = new ArrayList<>();
        for (ActionButton button : buttons) {
            titles.add(button.titleRes);
        }
        return titles;
    }

    @Test
    public void aGuideEventCanBeRecordedUntilItEnds() {
        // The event runs from 1000 s for 1800 s, so it ends at 2800.
        ScheduleItem schedule = new ScheduleItem();
        schedule.setEid("e1");
        schedule.setServiceId("s1");
        schedule.setStartTimeSeconds(1000);
        schedule.setDuration(1800);
        schedule.setCanBook(true);
        schedule.setCanSeriesLink(true);
        EpgButtonState event = new EpgButtonState(null, new ProgramVO(schedule, null, 0),
                new PvrMemoryCache(RuntimeEnvironment.getApplication(), null));

        // At time 2000 the event is running (1000 to 2800), so both record options appear, series
        // first.
        assertEquals(Arrays.asList(R.string.more_options_record_series_button_title_sky_q,
                R.string.more_options_record_once_button_title_sky_q), titles(factory.buildButtons(event, 2000)));
        // Series recording is never offered in Italy.
        territory = Territory.ITALY;
        // In Italy the same event at the same time offers only the single recording. At 2800,
        // exactly the end time, nothing is offered.
        assertEquals(Collections.singletonList(R.string.more_options_record_once_button_title_sky_q),
                titles(factory.buildButtons(event, 2000)));
        // The end time belongs to the next programme.
        assertTrue(factory.buildButtons(event, 2800).isEmpty());
    }

    @Test
    public void aKeptSeriesLinkedRecordingInProgressCanBeUnlinkedStoppedAndDeletedAfterConfirmation() {
        // A live recording in progress, linked to a series and marked as kept.
        PvrItem recording = new PvrItem();
        recording.setPvrID("p1");
        recording.setSrc(PvrItem.SRC_LIVE);
        recording.setStatus(PvrItem.STATUS_RECORDING);
        recording.setSeriesLinkable(true);
        recording.setSeriesLinked(true);
        recording.setKeep(true);

        List<ActionButton> buttons = factory.buildButtons(new PvrItemButtonState(recording, null, false), 2000);

        // Three options in this order: unlink the series, cancel the recording, delete.
        assertEquals(Arrays.asList(R.string.more_options_series_unlink_button_title,
                R.string.more_options_cancel_recording_button_title, R.string.more_options_delete_button_title), titles(buttons));
        // Delete is built as a DeleteRecordingAction rather than a plain button.
        assertTrue(buttons.get(2) instanceof DeleteRecordingAction);
    }
}
