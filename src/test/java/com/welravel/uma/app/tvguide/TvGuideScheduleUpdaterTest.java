/*
 * Tests TvGuideScheduleUpdater with a configuration supplier set to a 3600-second refresh time and
 * a CrashReporter whose logError records into posted, where the refresh events show up. A stale
 * schedule deletes the services and schedule data from the content provider, posts one refresh
 * event, and raises a flag that can be consumed once. The selected service is saved per genre id
 * and can be read back by a new updater. A ChannelVO keeps its fields after a round trip through a
 * Parcel.
 */
package com.welravel.uma.app.tvguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Parcel;

import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.configuration.model.TvsConfiguration;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.contentprovider.ProviderUris;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvGuideScheduleUpdaterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> posted = new ArrayList<>();
    /**
     * Only logError records anything; log and logWarning are dropped. So posted holds exactly what
     * the updater sends through logError.
     */
    private final CrashReporter bus = new CrashReporter() {
        @Override
        public void log(Object obj) {
        }

        @Override
        public void logWarning(Object obj) {
        }

        @Override
        public void logError(Object obj) {
            posted.add(obj);
        }
    };

    /**
     * Each call builds a new model and updater. Only the genre id differs between calls, and it
     * decides which saved service is read or written.
     */
    private TvGuideScheduleUpdater updater(Integer genreId) {
        final UmaConfigurationModel model = new UmaConfigurationModel();
        model.mTvsConfiguration = new TvsConfiguration();
        model.mTvsConfiguration.tvguideRefreshTimeSeconds = 3600;
        return new TvGuideScheduleUpdater(context, genreId, () -> model, bus);
    }

    private static ChannelVO channel(String serviceId) {
        ChannelVO channel = new ChannelVO();
        channel.serviceId = serviceId;
        return channel;
    }

    @Test
    public void staleScheduleIsDroppedAndTheGuideToldToReload() {
        TvGuideScheduleUpdater updater = updater(null);
        // The first call finds the schedule stale and drops it. Then start + 3600, exactly one
        // refresh period later, keeps it, and start + 3601 drops it. So a schedule goes stale only
        // once the time is strictly past the refresh period.
        long start = 1560297600L;

        updater.updateScheduleIfStale(start);

        // The services URI is deleted first, then the schedule URI, in that order.
        assertEquals(Arrays.asList(ProviderUris.getServicesUri(), ProviderUris.getScheduleUri()),
                shadowOf(context.getContentResolver()).getDeletedUris());
        assertEquals(1, posted.size());
        assertEquals(0, ((TvGuideRefreshEvent) posted.get(0)).type);
        // The first read returns true and clears the flag, so a second read returns false.
        assertTrue(updater.consumeUpdateRequired());
        assertFalse(updater.consumeUpdateRequired());

        // Within the refresh time the cached schedule stays; one second past it, it is dropped again.
        updater.updateScheduleIfStale(start + 3600);
        assertEquals(1, posted.size());
        updater.updateScheduleIfStale(start + 3601);
        assertEquals(2, posted.size());
    }

    @Test
    public void selectedChannelIsRememberedPerGenreAndFoundInTheList() {
        List<ChannelVO> channels = Arrays.asList(channel("1001"), channel("2002"), channel("3003"));

        // The value is saved through one updater and read through another updater for genre 5, so
        // it is kept outside the instance. A null genre reads back null.
        updater(5).saveSelectedService(channels.get(1));

        assertEquals("2002", updater(5).getSelectedService());
        assertEquals(null, updater(null).getSelectedService());
        assertEquals(1, TvGuideScheduleUpdater.indexOfChannel(channels, updater(5).getSelectedService()));
        // An unknown service id gives index 0, the first channel, not -1.
        assertEquals(0, TvGuideScheduleUpdater.indexOfChannel(channels, "9999"));
    }

    @Test
    public void channelSurvivesTheParcelThatCarriesItToTheChannelSchedule() {
        ChannelVO channel = channel("2002");
        channel.genre = 7;
        channel.availableOtt = true;
        Parcel parcel = Parcel.obtain();
        channel.writeToParcel(parcel, 0);
        // Moves the read position back to the start. Otherwise the constructor would start reading
        // at the end of what was just written.
        parcel.setDataPosition(0);

        ChannelVO copy = new ChannelVO(parcel);

        assertEquals(channel.serviceId, copy.serviceId);
        assertEquals(channel.genre, copy.genre);
        assertTrue(copy.availableOtt);
    }
}
