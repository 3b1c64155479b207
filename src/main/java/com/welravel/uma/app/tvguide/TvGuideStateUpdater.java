package com.welravel.uma.app.tvguide;

import android.content.Context;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.services.NetworkState;
import com.welravel.uma.services.NetworkStateMonitor;
import com.welravel.uma.utils.PreferenceStore;

/**
 * Reponds to updates of the TvGuide state and updates the currently selected mode accordingly.
 */
public final class TvGuideStateUpdater extends TvGuideScheduleUpdater {

    private final NetworkStateMonitor connectionStateSource;

    public TvGuideStateUpdater(
            Context context, NetworkStateMonitor connectionStateSource, Integer genreId, ConfigurationProvider configProvider, CrashReporter selectionStore) {
        super(context, genreId, configProvider, selectionStore);
        this.connectionStateSource = connectionStateSource;
    }

    /**
     * Refresh the TvGuide data, checking both for stale schedule data and for networking changes.
     * If a networking change has occurred, the selected service and genre are removed, however if
     * the schedule is stale, these values are retained.
     *
     * @param currentTimeSeconds Current calendar time.
     */
    @Override
    public final void refresh(long currentTimeSeconds) {
        boolean hardReset = false;
        // The saved state is stored by enum name and read back with valueOf, so a renamed constant
        // would throw here.
        NetworkState networkState = this.connectionStateSource.state;
        String connectionState = PreferenceStore.getInstance().getString(this.context, "tv_guide_connected_state");
        NetworkState savedState = connectionState != null ? NetworkState.valueOf(connectionState) : null;
        if (savedState != null) {
            // We have a current network state saved
            if (!networkState.equals(savedState)) {
                // we have a network change so we need to clear out the previously selected
                // When handling a network change do not check if schedule is stale - we are
                // going to refresh anyway.
                hardReset = true;
                // The new state is saved before clearing, so the next refresh sees no change.
                saveConnectionState(networkState);
            }
        } else {
            // no current network state saved, save off the most recent network state
            saveConnectionState(networkState);
        }
        //if something has changed in the network state
        //then delete service, service and event data, genre and channel information from shared preferences
        if (hardReset) {
            //Reset everything
            clearScheduleCache(currentTimeSeconds);
            // The cache clear also records the current time, so a refresh right after this one
            // does not find the schedule stale.
            clearSelectedGenre();
        } else {
            //Check if we need to reset the schedule and keep the genre
            updateScheduleIfStale(currentTimeSeconds);
        }
    }

    private void saveConnectionState(NetworkState networkState) {
        PreferenceStore.getInstance().putString(this.context, "tv_guide_connected_state", networkState.toString());
    }
}
