package com.welravel.uma.app.tvguide;

import android.content.ContentResolver;
import android.content.Context;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.utils.PreferenceStore;
import com.welravel.uma.utils.Strings;

import java.util.List;

/**
 * Class for managing the currently selected TV Guide schedule.
 * <p/>
 * Ensures validity of data to be re-used when entering the schedule, and resets data when expected
 * to be invalid.
 */
public class TvGuideScheduleUpdater {

    protected final Context context;
    private final String selectedServiceKey;
    private final ConfigurationProvider configProvider;
    private final CrashReporter selectionStore;
    private boolean updateRequired;

    public TvGuideScheduleUpdater(
            Context context,
            Integer genreId,
            ConfigurationProvider configProvider,
            CrashReporter selectionStore) {
        this.context = context;
        // Each genre gets its own key for the selected service; with no genre, one shared key is
        // used.
        this.selectedServiceKey = genreId != null ? ServiceGenre.formatSelectedGenreKey(genreId) : "selected_service_id";
        this.configProvider = configProvider;
        this.selectionStore = selectionStore;
    }

    /**
     * Return the index of the channel with the corresponding serviceId in the list of output channel vos.
     *
     * @param channelVOList Channel VO list representing the current schedule cache.
     * @param serviceId     The channel to search for in the list of channel vos.
     * @return The channel index corresponding to the selected channel, or 0 if it is not found.
     */
    public static int indexOfChannel(List<ChannelVO> channelVOList, String serviceId) {
        // Returns 0 for a null or empty id, and also when no channel matches, so "not found" looks
        // the same as the first channel.
        if (Strings.isNullOrEmpty(serviceId)) return 0;

        int currentChannelVOIndex = 0;
        for (ChannelVO channelVO : channelVOList) {
            if (channelVO.serviceId.equals(serviceId)) break;
            currentChannelVOIndex++;
        }

        return (currentChannelVOIndex != channelVOList.size()) ? currentChannelVOIndex : 0;
    }

    /**
     * Save the currently selected service to shared preferences.
     *
     * @param gridChannelSelected Currently selected GridChannel.
     */
    public final void saveSelectedService(GridChannel gridChannelSelected) {
        String currentSelectedSericeId = getSelectedService();
        // The logo URL is the value stored as the service id. It is written only when it changes.
        if (gridChannelSelected != null && !gridChannelSelected.getLogoUrl().equals(currentSelectedSericeId)) {
            PreferenceStore.getInstance().putString(this.context, this.selectedServiceKey, gridChannelSelected.getLogoUrl());
        }
    }

    /**
     * Get the currently selected serviceId from shared preferences.
     *
     * @return Selected service id.
     */
    public final String getSelectedService() {
        return PreferenceStore.getInstance().getString(this.context, this.selectedServiceKey);
    }

    /**
     * Refresh the TvGuide data, clearing the cached schedule and the selected service and genre.
     *
     * @param currentTimeSeconds Current calendar time.
     */
    public void refresh(long currentTimeSeconds) {
        clearScheduleCache(currentTimeSeconds);
        clearSelectedGenre();
    }

    /**
     * Removes the saved preferences for selected genre and selected service.
     */
    protected final void clearSelectedGenre() {
        if (this.context != null) {
            PreferenceStore.getInstance().removePreference(this.context, "selected_genre_title");
            PreferenceStore.getInstance().removePreference(this.context, "selected_genre_id2");
        }
        // The selected service key is removed even when there is no context.
        PreferenceStore.getInstance().removePreference(this.context, this.selectedServiceKey);
    }

    /**
     * Update our schedule data if the currently cached data has become stale.
     *
     * @param currentTimeSeconds Current calendar time.
     */
    public final void updateScheduleIfStale(long currentTimeSeconds) {
        updateRequired = isScheduleStale(currentTimeSeconds);

        if (updateRequired) {
            clearScheduleCache(currentTimeSeconds);
            // The refresh event goes to the selectionStore's logError, so that object is the sink
            // that triggers the reload.
            selectionStore.logError(new TvGuideRefreshEvent(0));
        }
    }

    /**
     * Clears the cached schedule and requests a reload if the cached schedule has become stale.
     *
     * @param currentTimeSeconds Current calendar time.
     */
    public final void forceScheduleUpdate(long currentTimeSeconds) {
        updateRequired = isScheduleStale(currentTimeSeconds);

        if (updateRequired) {
            // Deletes only the schedule, leaving services in place, and then resets the timestamp.
            context.getContentResolver().delete(ProviderUris.getScheduleUri(), null, null);
            saveScheduleUpdatedTime(currentTimeSeconds);
            selectionStore.logError(new TvGuideRefreshEvent(0));
        }
    }

    /**
     * Retrieve the update requirement information. Represents whether a data update was required
     * after most recently data refresh operation.
     *
     * @return Boolean indicating whether a data update is required.
     */
    public final boolean consumeUpdateRequired() {
        // Reads and clears the flag, so a second call returns false until the next staleness
        // check.
        boolean updateRequired = this.updateRequired;
        this.updateRequired = false;
        return updateRequired;
    }

    private boolean isScheduleStale(long currentTimeSeconds) {
        long lastScheduledCallTimeSeconds = PreferenceStore.getInstance().getLong(this.context, "key_tvguide_schedule_updated_time_seconds");
        long elapsedTime = currentTimeSeconds - lastScheduledCallTimeSeconds;
        // With no saved time the value is read as 0 here, so the first check counts as stale. With
        // a TTL of 3600, a gap of 3601 s counts as stale.
        return elapsedTime > configProvider.getConfiguration().mTvsConfiguration.tvguideRefreshTimeSeconds.intValue();
    }

    protected final void clearScheduleCache(long currentTimeSeconds) {
        ContentResolver contentResolver = context.getContentResolver();
        // Services and schedule are both deleted before the timestamp is saved.
        contentResolver.delete(ProviderUris.getServicesUri(), null, null);
        contentResolver.delete(ProviderUris.getScheduleUri(), null, null);
        saveScheduleUpdatedTime(currentTimeSeconds);
    }

    private void saveScheduleUpdatedTime(long currentTimeSeconds) {
        PreferenceStore.getInstance().putLong(context, "key_tvguide_schedule_updated_time_seconds", currentTimeSeconds);
    }
}
